/*
 * Shows a centered popup that summarises one GroupOrderBean: its picture loaded through
 * GlideImageLoader, its goods name and its price with a yen prefix. A close image dismisses the
 * popup.
 */
package com.melvolio.group_module.popup

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.melvolio.base_lib.ext.singleClick
import com.melvolio.common_lib.imageload.GlideImageLoader
import com.melvolio.group_module.R
import com.melvolio.group_module.bean.GroupOrderBean
import com.lxj.xpopup.core.CenterPopupView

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
        // The price is joined as plain text, so a price of 19.9 shows as "¥ 19.9" with no rounding
        // or formatting.
        findViewById<TextView>(R.id.tv_price).text = "¥ " + bean.price

        findViewById<ImageView>(R.id.img_close).singleClick {
            dismiss()
        }
    }
}
