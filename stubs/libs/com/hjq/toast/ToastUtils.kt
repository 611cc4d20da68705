// Stand-in for the toast library (com.hjq.toast): only the members this app calls.
package com.hjq.toast

import android.app.Application
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.widget.TextView
import android.widget.Toast
import com.hjq.toast.style.BaseToastStyle

/** Shows a platform Toast whose view is a TextView in the style given to init. Main thread only. */
object ToastUtils {
    private lateinit var application: Application
    private lateinit var style: BaseToastStyle

    fun init(application: Application, style: BaseToastStyle) {
        this.application = application
        this.style = style
    }

    fun show(text: CharSequence?) {
        val view = TextView(application)
        view.text = text
        view.setTextColor(style.getTextColor())
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.getTextSize())
        view.setPaddingRelative(style.getPaddingStart(), style.getPaddingTop(), style.getPaddingStart(), style.getPaddingTop())
        view.z = style.getZ().toFloat()
        view.background = GradientDrawable().apply {
            setColor(style.getBackgroundColor())
            cornerRadius = style.getCornerRadius().toFloat()
        }
        val toast = Toast.makeText(application, text, Toast.LENGTH_SHORT)
        toast.view = view
        toast.show()
    }
}
