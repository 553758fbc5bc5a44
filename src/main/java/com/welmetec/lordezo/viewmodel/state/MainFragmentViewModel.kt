package com.welmetec.lordezo.viewmodel.state

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/**
 * description : 首页
 */
class MainFragmentViewModel : BaseViewModel() {
}
