/*
 * Sizes a placeholder view to the status bar height. Reassigning layoutParams requests a new
 * layout, and the view must already have params.
 */
package com.melvolio.common_lib.util

import android.app.Activity
import android.view.View

import com.gyf.immersionbar.ImmersionBar

object ViewUtil {
    /** 把占位View的高度设为状态栏高度 */
    fun setViewHeightToStatusBar(view: View, activity: Activity) {
        view.layoutParams = view.layoutParams.apply { height = ImmersionBar.getStatusBarHeight(activity) }
    }
}
