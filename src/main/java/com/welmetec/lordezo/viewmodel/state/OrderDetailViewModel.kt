package com.welmetec.lordezo.viewmodel.state

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/**
 * description : 订单详情
 */
class OrderDetailViewModel : BaseViewModel() {
}
