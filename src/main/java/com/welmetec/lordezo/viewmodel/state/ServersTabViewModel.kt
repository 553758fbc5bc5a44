package com.welmetec.lordezo.viewmodel.state

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/**
 * description : 服务器选项卡
 */
class ServersTabViewModel : BaseViewModel() {
}
