// Stand-in for the toast library (com.hjq.toast): only the members this app calls.
package com.hjq.toast.style

import android.content.Context
import android.util.TypedValue

/** Looks of the toast; sizes in px. */
abstract class BaseToastStyle(private val context: Context) {
    abstract fun getCornerRadius(): Int

    abstract fun getBackgroundColor(): Int

    abstract fun getTextColor(): Int

    abstract fun getTextSize(): Float

    abstract fun getPaddingStart(): Int

    abstract fun getPaddingTop(): Int

    abstract fun getZ(): Int

    protected fun dp2px(dp: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics).toInt()

    protected fun sp2px(sp: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.resources.displayMetrics).toInt()
}
