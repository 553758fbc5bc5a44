// Stand-in for the MVVM base library (me.hgj.jetpackmvvm): finds the view model class an activity or fragment names.
package me.hgj.jetpackmvvm.base

import androidx.lifecycle.ViewModel
import java.lang.reflect.ParameterizedType

/** 取子类声明的第一个类型参数（ViewModel 类） */
@Suppress("UNCHECKED_CAST")
internal fun <VM : ViewModel> Any.getVmClazz(): Class<VM> {
    var type = javaClass.genericSuperclass
    while (type != null) {
        val raw = if (type is ParameterizedType) {
            val arg = type.actualTypeArguments[0]
            if (arg is Class<*> && ViewModel::class.java.isAssignableFrom(arg)) return arg as Class<VM>
            type.rawType as Class<*>
        } else type as Class<*>
        type = raw.genericSuperclass
    }
    throw IllegalStateException("${javaClass.name} 没有声明 ViewModel 类型参数")
}
