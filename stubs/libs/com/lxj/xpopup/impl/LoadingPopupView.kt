// Stand-in for the XPopup library (com.lxj.xpopup): only the members this app calls.
package com.lxj.xpopup.impl

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.lxj.xpopup.core.CenterPopupView

/** A dark box with a spinner and a title. */
class LoadingPopupView(context: Context) : CenterPopupView(context) {
    private val titleView = TextView(context)

    init {
        val pad = (16 * resources.displayMetrics.density).toInt()
        val box = LinearLayout(context)
        box.orientation = LinearLayout.VERTICAL
        box.gravity = Gravity.CENTER
        box.setPadding(pad, pad, pad, pad)
        box.background = GradientDrawable().apply { setColor(Color.parseColor("#CC000000")); cornerRadius = pad / 2f }
        box.addView(ProgressBar(context))
        titleView.setTextColor(Color.WHITE)
        box.addView(titleView)
        popupContentView.addView(box)
    }

    fun setTitle(title: String): LoadingPopupView {
        titleView.text = title
        return this
    }

    /** Dismisses after [delay] ms, then runs [after]. */
    fun delayDismissWith(delay: Long, after: Runnable) {
        Handler(Looper.getMainLooper()).postDelayed({
            dismiss()
            after.run()
        }, delay)
    }
}
