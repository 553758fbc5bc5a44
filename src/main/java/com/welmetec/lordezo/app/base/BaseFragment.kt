/*
 * Fragment counterpart of the activity base: it supplies the shared AppViewModel, fragment loading
 * dialogs and an ImmersionBar setup, and relays lifecycle and visibility callbacks to an
 * ImmersionProxy so the bar follows the fragment's state. On pause it hides the soft keyboard.
 * Before its view is destroyed, it clears pending messages from the parent class's handler, found
 * once by reflection. The lazy-load, visibility and data hooks are left empty for subclasses.
 */
package com.welmetec.lordezo.app.base

import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import androidx.databinding.ViewDataBinding
import com.welmetec.lordezo.R
import com.welmetec.lordezo.app.ext.dismissFragmentLoading
import com.welmetec.lordezo.app.ext.hideSoftKeyboard
import com.welmetec.lordezo.app.ext.showFragmentLoading
import com.welmetec.lordezo.viewmodel.state.AppViewModel
import com.gyf.immersionbar.ImmersionBar
import com.gyf.immersionbar.components.ImmersionOwner
import com.gyf.immersionbar.components.ImmersionProxy
import java.lang.reflect.Field
import me.hgj.jetpackmvvm.base.BaseApp
import me.hgj.jetpackmvvm.base.fragment.BaseVmDbFragment
import me.hgj.jetpackmvvm.base.fragment.BaseVmFragment
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/**
 * Describe：Fragment基类
 */
abstract class BaseFragment<VM : BaseViewModel, DB : ViewDataBinding> : BaseVmDbFragment<VM, DB>(),
    ImmersionOwner {

    /**
     * requireActivity throws if the fragment is not attached, so the first access must happen
     * while it is attached; later accesses return the cached instance.
     */
    val appViewModel: AppViewModel by lazy {
        ((requireActivity().application as? BaseApp)
            ?: throw NullPointerException("你的Application没有继承框架自带的BaseApp类，暂时无法使用getAppViewModel该方法"))
            .appViewModelProvider
            .get(AppViewModel::class.java)
    }

    /**
     * Created with this fragment as its owner; each override below that forwards to it does so
     * only after the matching super call.
     */
    private val mImmersionProxy = ImmersionProxy(this)


    override fun showLoading(message: String) {
        showFragmentLoading(this, message)
    }

    override fun initData() {
    }

    override fun dismissLoading() {
        dismissFragmentLoading(this)
    }

    /**
     * 如果要使用LiveData 请重写此方法 在此方法中注册LiveData的监听
     */
    override fun createObserver() {

    }

    override fun onPause() {
        super.onPause()
        hideSoftKeyboard(activity)
        mImmersionProxy.onPause()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mImmersionProxy.onCreate(savedInstanceState)
        // Unlike the activity base, navigation icons here are dark.
        ImmersionBar.with(this)
            .transparentStatusBar()
            .statusBarDarkFont(false)
            .navigationBarColor(R.color.colorBackGround)
            .navigationBarDarkIcon(true)
            .init()
    }

    /**
     * The lookup runs once per process and is shared by all fragments; it yields null if
     * BaseVmFragment declares no such field, and the cleanup then does nothing.
     */
    companion object {
        // 通过反射取得父类的 handler，用于在销毁视图时清理消息
        private val lazyHandlerField: Field? by lazy {
            try {
                BaseVmFragment::class.java.getDeclaredField("handler").apply {
                    isAccessible = true
                }
            } catch (e: Exception) {
                null
            }
        }
    }

    override fun onDestroyView() {
        // Any failure, such as the field holding something other than a Handler, is ignored so
        // that view destruction still reaches super.
        try {
            lazyHandlerField?.get(this)?.let {
                (it as Handler).removeCallbacksAndMessages(null)
            }
        } catch (e: Exception) {
        }
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        mImmersionProxy.onDestroy()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        mImmersionProxy.setUserVisibleHint(isVisibleToUser)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mImmersionProxy.onActivityCreated(savedInstanceState)
    }

    override fun onLazyBeforeView() {
    }

    override fun onResume() {
        super.onResume()
        mImmersionProxy.onResume()
    }

    override fun onLazyAfterView() {
    }

    override fun onVisible() {
    }

    override fun onInvisible() {
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        mImmersionProxy.onHiddenChanged(hidden)
    }

    /**
     * Always true here, so immersion handling stays on for every subclass unless it overrides
     * this.
     */
    override fun immersionBarEnabled(): Boolean {
        return true
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        mImmersionProxy.onConfigurationChanged(newConfig)
    }

    override fun lazyLoadData() {
    }

    abstract override fun initView(savedInstanceState: Bundle?)

    abstract override fun layoutId(): Int

}
