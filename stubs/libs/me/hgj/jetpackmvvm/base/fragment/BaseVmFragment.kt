// Stand-in for the MVVM base library (me.hgj.jetpackmvvm): the fragment base that makes its view model, loads lazily and shows request loading.
package me.hgj.jetpackmvvm.base.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import me.hgj.jetpackmvvm.base.getVmClazz
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

abstract class BaseVmFragment<VM : BaseViewModel> : Fragment() {

    /** 投递懒加载；视图销毁时由子类清空 */
    private val handler = Handler(Looper.getMainLooper())

    /** 视图创建后是否还未懒加载 */
    private var isFirst = true

    lateinit var mViewModel: VM

    abstract fun layoutId(): Int

    abstract fun initView(savedInstanceState: Bundle?)

    /** 视图创建后第一次 onResume 时调用一次 */
    abstract fun lazyLoadData()

    abstract fun createObserver()

    open fun initData() {}

    abstract fun showLoading(message: String)

    abstract fun dismissLoading()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(layoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isFirst = true
        mViewModel = ViewModelProvider(this).get(getVmClazz<VM>())
        initView(savedInstanceState)
        createObserver()
        mViewModel.loadingChange.observe(viewLifecycleOwner) { if (it != null) showLoading(it) else dismissLoading() }
        initData()
    }

    override fun onResume() {
        super.onResume()
        if (isFirst) {
            isFirst = false
            // The lazy load is posted with no delay here, while the library's BaseVmFragment waits
            // lazyLoadTime(), 300 ms by default, before calling lazyLoadData().
            handler.post { lazyLoadData() }
        }
    }
}
