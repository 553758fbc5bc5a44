// Stands in for utilcode's Utils: the application (from ActivityThread, no ContentProvider) and the activities it runs, tracked by ActivityLifecycleCallbacks
package com.blankj.utilcode.util

import android.app.Activity
import android.app.Application
import android.os.Bundle

object Utils : Application.ActivityLifecycleCallbacks {
    private val currentApplication by lazy { Class.forName("android.app.ActivityThread").getMethod("currentApplication") }
    private var app: Application? = null
    /** oldest first; an activity moves to the end when it is created or resumed */
    private val activities = ArrayList<Activity>()

    /** The running application. The callbacks are registered on it at the first call (ProcessUtils.getCurrentProcessName, from Application.onCreate). */
    @JvmStatic
    fun getApp(): Application {
        val current = currentApplication.invoke(null) as Application? ?: return app!!
        if (current !== app) {
            app?.unregisterActivityLifecycleCallbacks(this)
            app = current
            activities.clear()
            current.registerActivityLifecycleCallbacks(this)
        }
        return current
    }

    /** The last created or resumed activity that is not finishing, or null. */
    @JvmStatic
    fun getTopActivity(): Activity? {
        getApp()
        return activities.lastOrNull { !it.isFinishing }
    }

    @JvmStatic
    fun getActivities(): List<Activity> {
        getApp()
        return ArrayList(activities)
    }

    private fun moveToTop(activity: Activity) {
        activities.remove(activity)
        activities.add(activity)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = moveToTop(activity)
    override fun onActivityResumed(activity: Activity) = moveToTop(activity)
    override fun onActivityDestroyed(activity: Activity) {
        activities.remove(activity)
    }
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
