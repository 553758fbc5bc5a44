// Stand-in for the MVVM base library (me.hgj.jetpackmvvm): switches the library's request-failure log.
package me.hgj.jetpackmvvm.ext.util

/** 是否打印请求失败的日志 */
internal var mvvmLog = true

fun setJetpackMvvmLog(isLog: Boolean) {
    mvvmLog = isLog
}
