/*
 * Draws one banner page by loading the banner's url into the item's image view.
 */
package com.melvolio.home_module.holder

import android.view.View
import android.widget.ImageView

import com.blankj.utilcode.util.Utils
import com.melvolio.common_lib.imageload.GlideImageLoader
import com.melvolio.home_module.R
import com.melvolio.home_module.bean.BannerBean
import com.zhpan.bannerview.holder.ViewHolder

class HomeBannerHolder : ViewHolder<BannerBean> {
    override fun getLayoutId(): Int {
        return R.layout.home_banner_item
    }

    /**
     * Loads with the application context from Utils; the !! throws if itemView is null or has no
     * img_banner, while null data passes a null url.
     */
    override fun onBind(itemView: View?, data: BannerBean?, position: Int, size: Int) {
        GlideImageLoader.displayImage(
            Utils.getApp(),
            data?.url,
            itemView?.findViewById<ImageView>(R.id.img_banner)!!
        )
    }
}
