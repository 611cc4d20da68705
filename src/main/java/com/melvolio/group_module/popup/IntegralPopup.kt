/*
 * Shows a centered popup that puts the given integral text into tv_integral when it is created,
 * and dismisses itself when the close image is clicked.
 */
package com.melvolio.group_module.popup

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.melvolio.base_lib.ext.singleClick
import com.melvolio.group_module.R
import com.lxj.xpopup.core.CenterPopupView

class IntegralPopup(val integral: String, context: Context) : CenterPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.group_popup_integral
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tv_integral).text = integral

        findViewById<ImageView>(R.id.img_close).singleClick {
            dismiss()
        }
    }
}
