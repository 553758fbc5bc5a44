// Stand-in for the MVVM base library (me.hgj.jetpackmvvm): a LiveData that gives a new observer no value set before it came.
// Java, so that Kotlin callers read and write `value` as a property.
package me.hgj.jetpackmvvm.callback.livedata;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.Map;

public class UnPeekLiveData<T> extends MutableLiveData<T> {

    private int version = 0;
    private final HashMap<Observer<? super T>, Observer<T>> wrappers = new HashMap<>();

    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        super.observe(owner, wrap(observer));
    }

    @Override
    public void observeForever(@NonNull Observer<? super T> observer) {
        super.observeForever(wrap(observer));
    }

    @Override
    public void removeObserver(@NonNull Observer<? super T> observer) {
        // LiveData 自己移除时传入的是包装后的观察者
        Observer<? super T> key = wrappers.containsKey(observer) ? observer : null;
        if (key == null) {
            for (Map.Entry<Observer<? super T>, Observer<T>> e : wrappers.entrySet()) {
                if (e.getValue() == observer) key = e.getKey();
            }
        }
        Observer<? super T> wrapper = key != null ? wrappers.remove(key) : observer;
        super.removeObserver(wrapper);
    }

    @Override
    public void setValue(T value) {
        version++;
        super.setValue(value);
    }

    /** 观察者只收到它加入之后设置的值 */
    private Observer<T> wrap(Observer<? super T> observer) {
        Observer<T> w = wrappers.get(observer);
        if (w == null) {
            final int start = version;
            w = value -> {
                if (version > start) observer.onChanged(value);
            };
            wrappers.put(observer, w);
        }
        return w;
    }
}
