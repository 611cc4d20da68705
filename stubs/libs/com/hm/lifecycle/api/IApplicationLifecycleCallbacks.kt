// Stand-in for the app-lifecycle library (com.hm.lifecycle.api): only the members this app calls.
package com.hm.lifecycle.api

import android.content.Context

/** A module's share of the Application's lifecycle. */
interface IApplicationLifecycleCallbacks {
    fun getPriority(): Int

    fun onCreate(context: Context)

    fun onLowMemory()

    fun onTerminate()

    fun onTrimMemory(level: Int)
}
