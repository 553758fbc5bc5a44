package com.welmetec.lordezo.viewmodel.state

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/**
 * description : 指定单独App
 */
class SpecifyAppsViewModel : BaseViewModel() {
}
