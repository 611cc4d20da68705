/*
 * The application entry point initialises the shared libraries and starts tracking activities. It
 * also forwards each of its lifecycle callbacks to the group module through a proxy.
 */
package com.melvolio.ptl_shop_android

import android.app.Application

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.Utils
import com.hm.iou.lifecycle.apt.proxy.`AppLife$$GroupApplication$$Proxy`
import com.melvolio.base_lib.manager.MyActivityManager
import com.melvolio.base_lib.toast.ToastTool

class App : Application() {
    // 拼团模块的Application生命周期
    private val groupLifecycle = `AppLife$$GroupApplication$$Proxy`()

    override fun onCreate() {
        super.onCreate()
        // Utils goes first because LoginHelp reaches the app through Utils.getApp.
        Utils.init(this)
        ARouter.init(this)
        ToastTool.initToast(this)
        // Registration happens in onCreate, so MyActivityManager tracks every activity created
        // afterwards.
        registerActivityLifecycleCallbacks(MyActivityManager.getInstance())
        groupLifecycle.onCreate(this)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        groupLifecycle.onLowMemory()
    }

    override fun onTerminate() {
        super.onTerminate()
        groupLifecycle.onTerminate()
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        groupLifecycle.onTrimMemory(level)
    }
}
