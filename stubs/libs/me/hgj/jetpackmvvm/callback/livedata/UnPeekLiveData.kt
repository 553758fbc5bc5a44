// Stand-in for the MVVM base library (me.hgj.jetpackmvvm): a LiveData that gives a new observer no value set before it came.
package me.hgj.jetpackmvvm.callback.livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

open class UnPeekLiveData<T> : MutableLiveData<T>() {

    private var version = 0
    private val wrappers = HashMap<Observer<in T>, Observer<T>>()

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner, wrap(observer))
    }

    override fun observeForever(observer: Observer<in T>) {
        super.observeForever(wrap(observer))
    }

    override fun removeObserver(observer: Observer<in T>) {
        // LiveData 自己移除时传入的是包装后的观察者
        val key = if (wrappers.containsKey(observer)) observer else wrappers.keys.firstOrNull { wrappers[it] === observer }
        val wrapper: Observer<in T> = key?.let { wrappers.remove(it) } ?: observer
        super.removeObserver(wrapper)
    }

    override fun setValue(value: T) {
        version++
        super.setValue(value)
    }

    /** 观察者只收到它加入之后设置的值 */
    private fun wrap(observer: Observer<in T>): Observer<T> = wrappers.getOrPut(observer) {
        val start = version
        Observer { if (version > start) observer.onChanged(it) }
    }
}
