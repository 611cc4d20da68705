package com.example.statelayout_lib

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

/**
 * Wraps a content view and shows either it or a loading text in its place.
 * config takes an empty text and a retry action too, but no caller shows an empty or error state.
 */
class StateLayout(context: Context) : FrameLayout(context) {
    private var contentView: View? = null
    private val loadingView = TextView(context).apply {
        text = "加载中.."
        gravity = Gravity.CENTER
        visibility = View.GONE
    }

    init {
        addView(loadingView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun config(strEmpty: String = "暂无数据", strLoading: String = "加载中..", retry: () -> Unit = {}): StateLayout {
        loadingView.text = strLoading
        return this
    }

    /** Puts itself where [view] was (same parent, index and layout params) and holds [view] inside. */
    fun wrap(view: View?): StateLayout {
        if (view == null) return this
        view.layoutParams?.let { layoutParams = it }
        (view.parent as? ViewGroup)?.let { parent ->
            val index = parent.indexOfChild(view)
            parent.removeView(view)
            parent.addView(this, index)
        }
        contentView = view
        addView(view, 0, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        return this
    }

    fun showLoading() {
        contentView?.visibility = View.INVISIBLE
        loadingView.visibility = View.VISIBLE
    }

    fun showContent() {
        loadingView.visibility = View.GONE
        contentView?.visibility = View.VISIBLE
    }
}
