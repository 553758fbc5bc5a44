/*
 * Gives each activity that extends it the shared AppViewModel, activity loading dialogs, and a
 * transparent status bar with a background-coloured navigation bar, set up right after
 * super.onCreate. It also reapplies global screen-density adaptation whenever resources are read
 * on the main thread. Subclasses supply layoutId and initView, and override createObserver to
 * register LiveData observers.
 */
package com.welmetec.lordezo.app.base

import android.content.res.Resources
import android.os.Bundle
import android.os.Looper
import androidx.databinding.ViewDataBinding
import com.welmetec.lordezo.R
import com.welmetec.lordezo.app.ext.dismissActivityLoading
import com.welmetec.lordezo.app.ext.showLoading
import com.welmetec.lordezo.app.util.SystemCompat
import com.welmetec.lordezo.viewmodel.state.AppViewModel
import com.gyf.immersionbar.ImmersionBar
import me.hgj.jetpackmvvm.base.BaseApp
import me.hgj.jetpackmvvm.base.activity.BaseVmDbActivity
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.jessyan.autosize.AutoSizeCompat

/**
 * Describe：Activity基类
 */
abstract class BaseActivity<VM : BaseViewModel, DB : ViewDataBinding> : BaseVmDbActivity<VM, DB>() {

    /**
     * Resolved once, on first access, from the application's shared provider, so all activities
     * get the same instance; throws if the application is not a BaseApp.
     */
    val appViewModel: AppViewModel by lazy {
        ((application as? BaseApp)
            ?: throw NullPointerException("你的Application没有继承框架自带的BaseApp类，暂时无法使用getAppViewModel该方法"))
            .appViewModelProvider
            .get(AppViewModel::class.java)
    }

    /**
     * 如果要使用LiveData 请重写此方法 在此方法中注册LiveData的监听
     */
    override fun createObserver() {

    }

    override fun showLoading(message: String) {
        showLoading(this, message)
    }

    override fun dismissLoading() {
        dismissActivityLoading(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SystemCompat.instance.setNavigationBarColor(this, R.color.colorBackGround)
        // Both this builder and the SystemCompat call above set the navigation bar to
        // colorBackGround; both dark-font flags are false, so status text and navigation icons are
        // light.
        ImmersionBar.with(this)
            .transparentStatusBar()
            .statusBarDarkFont(false)
            .navigationBarColor(R.color.colorBackGround)
            .navigationBarDarkIcon(false)
            .init()
    }


    /**
     * Runs on every resource lookup, so the density conversion is reapplied on each main-thread
     * access; off the main thread the resources come back unconverted.
     */
    override fun getResources(): Resources {
        // 仅在主线程中适配全局屏幕密度
        if (Looper.myLooper() == Looper.getMainLooper()) {
            AutoSizeCompat.autoConvertDensityOfGlobal(super.getResources())
        }
        return super.getResources()
    }

    abstract override fun initView(savedInstanceState: Bundle?)

    abstract override fun layoutId(): Int

}
