package com.welmetec.lordezo.viewmodel.state

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/**
 * description : Web
 */
class WebViewModel : BaseViewModel() {
}
