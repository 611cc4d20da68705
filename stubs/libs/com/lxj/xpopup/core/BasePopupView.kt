// Stand-in for the XPopup library (com.lxj.xpopup): only the members this app calls.
package com.lxj.xpopup.core

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * A full-window layer added over the activity's content on show() and removed on dismiss().
 * The impl layout is inflated into [popupContentView] (centred or at the bottom) on the first
 * show, then onCreate() runs once.
 */
abstract class BasePopupView(context: Context, private val popupGravity: Int) : FrameLayout(context) {
    internal var dismissOnTouchOutside = true
    internal var dismissOnBackPressed = true
    internal var takeFocus = true
    internal var hasShadowBg = true
    private var created = false

    protected val popupContentView: FrameLayout = object : FrameLayout(context) {
        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            super.onMeasure(atMost(widthMeasureSpec, getMaxWidth()), atMost(heightMeasureSpec, getMaxHeight()))
        }
    }

    init {
        val width = if (popupGravity == Gravity.BOTTOM) LayoutParams.MATCH_PARENT else LayoutParams.WRAP_CONTENT
        popupContentView.isClickable = true
        addView(popupContentView, LayoutParams(width, LayoutParams.WRAP_CONTENT, popupGravity))
        setOnClickListener { if (dismissOnTouchOutside) dismiss() }
        isFocusableInTouchMode = true
    }

    private fun atMost(spec: Int, max: Int): Int =
        if (max > 0 && MeasureSpec.getSize(spec) > max) MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST) else spec

    open fun getImplLayoutId(): Int = 0

    /** Runs once, after the impl layout is in place. */
    protected open fun onCreate() {}

    /** 0 means no limit. */
    open fun getMaxWidth(): Int = 0

    open fun getMaxHeight(): Int = 0

    open fun show(): BasePopupView {
        if (parent != null) return this
        var ctx = context
        while (ctx !is Activity && ctx is ContextWrapper) ctx = ctx.baseContext
        val content = (ctx as Activity).window.decorView.findViewById<ViewGroup>(android.R.id.content)
        setBackgroundColor(if (hasShadowBg) Color.parseColor("#80000000") else Color.TRANSPARENT)
        content.addView(this, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        if (takeFocus) requestFocus()
        if (!created) {
            created = true
            if (getImplLayoutId() != 0) LayoutInflater.from(context).inflate(getImplLayoutId(), popupContentView, true)
            onCreate()
        }
        return this
    }

    open fun dismiss() {
        (parent as? ViewGroup)?.removeView(this)
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.keyCode != KeyEvent.KEYCODE_BACK) return super.dispatchKeyEvent(event)
        if (event.action == KeyEvent.ACTION_UP && dismissOnBackPressed) dismiss()
        return true
    }
}
