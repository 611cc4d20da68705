/*
 * Debounces click handlers per view by keeping each view's last accepted click time in a view tag,
 * so the time survives listener replacement.
 */
package com.melvolio.base_lib.ext

import android.view.View
import android.widget.Checkable

import com.melvolio.base_lib.R

/**
 * 上次有效点击的时间，存在View的tag里
 */
var <T : View> T.lastClickTime: Long
    get() = getTag(R.id.base_last_click_time) as? Long ?: 0
    set(value) = setTag(R.id.base_last_click_time, value)

/**
 * 防重复点击：距上次有效点击超过time毫秒才执行
 */
inline fun <T : View> T.singleClick(time: Long = 1000, crossinline block: (T) -> Unit) {
    setOnClickListener {
        val currentTimeMillis = System.currentTimeMillis()
        // Checkable views skip the throttle, so each toggle runs. Only accepted clicks reset the
        // stored time.
        if (currentTimeMillis - lastClickTime > time || this is Checkable) {
            lastClickTime = currentTimeMillis
            block(this)
        }
    }
}
