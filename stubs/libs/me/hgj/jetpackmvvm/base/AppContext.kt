// Stand-in for the MVVM base library (me.hgj.jetpackmvvm): the application context as a function.
package me.hgj.jetpackmvvm.base

import android.content.Context

fun getAppContext(): Context = appContext
