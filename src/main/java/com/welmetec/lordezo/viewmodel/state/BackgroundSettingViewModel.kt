package com.welmetec.lordezo.viewmodel.state

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/**
 * description : 背景设置
 */
class BackgroundSettingViewModel : BaseViewModel() {
}
