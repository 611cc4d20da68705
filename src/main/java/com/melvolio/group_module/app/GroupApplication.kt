/*
 * The group module's application hook: App forwards its lifecycle here through a proxy. Every
 * callback here is empty, and the priority is 0.
 */
package com.melvolio.group_module.app

import android.content.Context

import com.hm.lifecycle.api.IApplicationLifecycleCallbacks

/**
 * 拼团模块的Application生命周期回调，由AppLife$$GroupApplication$$Proxy转发
 */
class GroupApplication : IApplicationLifecycleCallbacks {
    override fun getPriority(): Int = 0

    override fun onCreate(context: Context) {
    }

    override fun onLowMemory() {
    }

    override fun onTerminate() {
    }

    override fun onTrimMemory(level: Int) {
    }
}
