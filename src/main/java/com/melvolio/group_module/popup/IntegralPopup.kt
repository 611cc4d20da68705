package com.melvolio.group_module.popup

import android.content.Context
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.TextView
import com.melvolio.base_lib.ext.getLastClickTime
import com.melvolio.base_lib.ext.setLastClickTime
import com.melvolio.group_module.R
import com.lxj.xpopup.core.CenterPopupView

/** Runs [block] on click, ignoring repeated clicks within [time] ms unless the view is Checkable. */
private inline fun <T : View> T.singleClick(time: Long = 1000, crossinline block: (T) -> Unit) {
    setOnClickListener {
        val currentTimeMillis = System.currentTimeMillis()
        // Checkable views skip the throttle so every toggle runs. Other views need a gap strictly
        // above time, so with the default a click exactly 1000 ms later is dropped.
        if (currentTimeMillis - getLastClickTime() > time || this is Checkable) {
            setLastClickTime(currentTimeMillis)
            block(this)
        }
    }
}

class IntegralPopup(val integral: String, context: Context) : CenterPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.group_popup_integral
    }

    override fun onCreate() {
        super.onCreate()
        // integral is shown exactly as passed in, with no formatting.
        findViewById<TextView>(R.id.tv_integral).text = integral

        findViewById<ImageView>(R.id.img_close).singleClick {
            dismiss()
        }
    }
}
