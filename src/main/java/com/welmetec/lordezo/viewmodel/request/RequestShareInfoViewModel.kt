/*
 * Exposes one LiveData of recommendation results; this class defines no request method, so any
 * value comes from outside it.
 */
package com.welmetec.lordezo.viewmodel.request

import androidx.lifecycle.MutableLiveData

import com.welmetec.lordezo.data.bean.RecommendResponse

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.state.ResultState

class RequestShareInfoViewModel : BaseViewModel() {
    var recommendData: MutableLiveData<ResultState<RecommendResponse>> = MutableLiveData()
}
