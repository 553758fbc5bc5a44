// Stand-in for the MVVM base library (me.hgj.jetpackmvvm): the view model base with its loading signal.
package me.hgj.jetpackmvvm.base.viewmodel

import androidx.lifecycle.ViewModel
import me.hgj.jetpackmvvm.callback.livedata.UnPeekLiveData

open class BaseViewModel : ViewModel() {
    /** 请求时的加载框：非 null 为显示（加载文字），null 为隐藏；由 BaseVmActivity/BaseVmFragment 观察 */
    val loadingChange = UnPeekLiveData<String?>()
}
