package com.welmetec.lordezo.network.callback

import java.util.ArrayList

/**
 * description: 列表状态
 */
 data class ListDataUiState<T>(
        val isSuccess: Boolean,
        val errMessage: String = "",
        val isRefresh: Boolean = false,
        val isEmpty: Boolean = false,
        val hasMore: Boolean = false,
        val isFirstEmpty: Boolean = false,//第一次加载就为空
        val listData: ArrayList<T> = arrayListOf()
    )
