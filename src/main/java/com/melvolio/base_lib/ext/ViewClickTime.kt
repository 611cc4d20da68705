package com.melvolio.base_lib.ext

import android.view.View

/** 与lastClickTime同一个值的函数写法 */
fun View.getLastClickTime(): Long = lastClickTime

fun View.setLastClickTime(time: Long) {
    lastClickTime = time
}
