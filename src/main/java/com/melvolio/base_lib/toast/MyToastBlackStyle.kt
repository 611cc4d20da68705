/*
 * Gives app-wide toasts a dark, mostly opaque rounded box with white text. All sizes go through
 * the base style's dp2px and sp2px, so they scale with screen density.
 */
package com.melvolio.base_lib.toast

import android.content.Context
import android.graphics.Color

import com.hjq.toast.style.BaseToastStyle

/**
 *@Desc 自定义黑色吐司
 */
class MyToastBlackStyle(context: Context) : BaseToastStyle(context) {
    /**
     * 圆角大小
     */
    override fun getCornerRadius(): Int {
        return dp2px(3f)
    }

    /**
     * 背景颜色
     */
    override fun getBackgroundColor(): Int {
        return Color.parseColor("#CC000000")
    }

    override fun getTextColor(): Int {
        return Color.parseColor("#FFFFFFFF")
    }

    /**
     * Text size is converted from sp to whole pixels, then widened to Float.
     */
    override fun getTextSize(): Float {
        return sp2px(15f).toFloat()
    }

    override fun getPaddingStart(): Int {
        return dp2px(18f)
    }

    override fun getPaddingTop(): Int {
        return dp2px(13f)
    }

    override fun getZ(): Int {
        return 0
    }

}
