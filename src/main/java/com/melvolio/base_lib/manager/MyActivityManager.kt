/*
 * Tracks live activities through lifecycle callbacks that the Application registers. An activity
 * joins the list on create and leaves it on destroy. The two remove methods finish activities
 * taken from that list.
 */
package com.melvolio.base_lib.manager

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Activity栈管理，由Application注册的生命周期回调维护
 */
class MyActivityManager private constructor() : Application.ActivityLifecycleCallbacks {
    private val activities = mutableListOf<Activity>()

    /** 关闭该类的所有页面 */
    fun removeActivity(cls: Class<*>) {
        // filter builds a new list, so removals made while activities are destroyed cannot disturb
        // the loop. Matching uses the exact class, so subclasses of cls stay open.
        activities.filter { it.javaClass == cls }.forEach { it.finish() }
    }

    /** 关闭所有页面 */
    fun removeAllActivity() {
        // toList copies the list first for the same reason.
        activities.toList().forEach { it.finish() }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activities.add(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        activities.remove(activity)
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    companion object {
        private val instance = MyActivityManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
