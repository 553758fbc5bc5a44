package com.welmetec.lordezo.viewmodel.state

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/**
 * description : 登录
 */
class LoginViewModel : BaseViewModel() {
}
