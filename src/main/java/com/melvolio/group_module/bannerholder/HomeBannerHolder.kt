/*
 * Binds one GroupHomeBannerBean to the group_banner_item layout by loading its url into the
 * group_banner ImageView through GlideImageLoader.
 */
package com.melvolio.group_module.bannerholder

import android.view.View
import android.widget.ImageView

import com.blankj.utilcode.util.Utils
import com.melvolio.common_lib.imageload.GlideImageLoader
import com.melvolio.group_module.R
import com.melvolio.group_module.bean.GroupHomeBannerBean
import com.zhpan.bannerview.holder.ViewHolder

class HomeBannerHolder : ViewHolder<GroupHomeBannerBean> {
    override fun getLayoutId(): Int {
        return R.layout.group_banner_item
    }

    override fun onBind(itemView: View?, data: GroupHomeBannerBean?, position: Int, size: Int) {
        val imageView = itemView?.findViewById<ImageView>(R.id.group_banner)
        // The !! throws if itemView is null or the layout has no group_banner view, while a null
        // data only passes a null url on.
        GlideImageLoader.displayImage(Utils.getApp(), data?.url, imageView!!)
    }
}
