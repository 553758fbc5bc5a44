package com.welmetec.lordezo.viewmodel.state

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/**
 * description : 关于我们
 */
class AboutUsViewModel : BaseViewModel() {
}
