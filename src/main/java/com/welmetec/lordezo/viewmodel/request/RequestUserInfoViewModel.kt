/*
 * Wraps three account calls (fetch profile, delete account, log off) so that each runs its
 * apiService call through the library's request helper and posts the outcome as a ResultState into
 * its own LiveData for observers.
 */
package com.welmetec.lordezo.viewmodel.request

import androidx.lifecycle.MutableLiveData

import com.welmetec.lordezo.data.bean.UserInfo
import com.welmetec.lordezo.network.apiService

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.request
import me.hgj.jetpackmvvm.state.ResultState

class RequestUserInfoViewModel : BaseViewModel() {

    val userInfoResult = MutableLiveData<ResultState<UserInfo>>()

    val deleteAccount = MutableLiveData<ResultState<Boolean>>()

    val logOffAccount = MutableLiveData<ResultState<Boolean>>()



    /**
     * This function shares its name with the deleteAccount LiveData, which Kotlin allows because
     * one is a property and one a function.
     */
    fun deleteAccount(isShowDialog:Boolean){
        request({apiService.deleteAccount()},deleteAccount,isShowDialog)
    }

    fun logoff(isShowDialog:Boolean){
        request({apiService.userLogoff()},logOffAccount,isShowDialog)
    }

    fun getUserInfo(isShowDialog: Boolean) {
        request({apiService.getUserInfo()},userInfoResult,isShowDialog)
    }
}
