package com.melvolio.group_module.popup

import android.content.Context
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.TextView
import com.melvolio.base_lib.ext.getLastClickTime
import com.melvolio.base_lib.ext.setLastClickTime
import com.melvolio.common_lib.imageload.GlideImageLoader
import com.melvolio.group_module.R
import com.melvolio.group_module.bean.GroupOrderBean
import com.lxj.xpopup.core.CenterPopupView

/** Runs [block] on click, ignoring repeated clicks within [time] ms unless the view is Checkable. */
private inline fun <T : View> T.singleClick(time: Long = 1000, crossinline block: (T) -> Unit) {
    setOnClickListener {
        val currentTimeMillis = System.currentTimeMillis()
        // With the default 1000, a click 1000 ms after the last stored one is dropped and one at
        // 1001 ms runs. Checkable views always run.
        if (currentTimeMillis - getLastClickTime() > time || this is Checkable) {
            setLastClickTime(currentTimeMillis)
            block(this)
        }
    }
}

class MailPopup(val bean: GroupOrderBean, context: Context) : CenterPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.group_popup_mail
    }

    override fun onCreate() {
        super.onCreate()
        GlideImageLoader.displayImage(
            context,
            bean.picUrl,
            findViewById<ImageView>(R.id.img_shop)
        )

        findViewById<TextView>(R.id.tv_name).text = bean.goodsName
        // The price gets only a "¥ " prefix, so a price of 9.9 shows as "¥ 9.9".
        findViewById<TextView>(R.id.tv_price).text = "¥ " + bean.price

        findViewById<ImageView>(R.id.img_close).singleClick {
            dismiss()
        }
    }
}
