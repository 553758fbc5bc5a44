// Stand-in for the MVVM base library (me.hgj.jetpackmvvm): the Application whose ViewModelStore holds app-wide view models.
package me.hgj.jetpackmvvm.base

import android.app.Application
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/** 全局上下文，BaseApp.onCreate 时赋值 */
lateinit var appContext: Application
    private set

open class BaseApp : Application(), ViewModelStoreOwner {

    private val appViewModelStore = ViewModelStore()

    /** 应用级的 ViewModelProvider：取到的 ViewModel 全应用共享一个 */
    val appViewModelProvider: ViewModelProvider by lazy {
        ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(this))
    }

    override fun getViewModelStore(): ViewModelStore = appViewModelStore

    override fun onCreate() {
        super.onCreate()
        appContext = this
    }
}
