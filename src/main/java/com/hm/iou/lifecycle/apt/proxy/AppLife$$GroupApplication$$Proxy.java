/*
 * Forwards the priority query and each application lifecycle callback, unchanged, to one
 * GroupApplication instance.
 */
package com.hm.iou.lifecycle.apt.proxy;

import android.content.Context;

import com.hm.lifecycle.api.IApplicationLifecycleCallbacks;
import com.melvolio.group_module.app.GroupApplication;

public class AppLife$$GroupApplication$$Proxy implements IApplicationLifecycleCallbacks {

    /**
     * Built once per proxy at field initialisation, so every call on the proxy reaches the same
     * delegate object.
     */
    private final IApplicationLifecycleCallbacks mApplicationLifecycleCallback
            = new GroupApplication();

    @Override
    public int getPriority() {
        return mApplicationLifecycleCallback.getPriority();
    }

    @Override
    public void onCreate(Context context) {
        mApplicationLifecycleCallback.onCreate(context);
    }

    @Override
    public void onLowMemory() {
        mApplicationLifecycleCallback.onLowMemory();
    }

    @Override
    public void onTerminate() {
        mApplicationLifecycleCallback.onTerminate();
    }

    @Override
    public void onTrimMemory(int level) {
        mApplicationLifecycleCallback.onTrimMemory(level);
    }
}
