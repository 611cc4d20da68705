/*
 * Shows each GroupTeamBean in the team list as only its avatar image, taken from the list handed
 * in at construction.
 */
package com.melvolio.group_module.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melvolio.common_lib.imageload.GlideImageLoader
import com.melvolio.group_module.R
import com.melvolio.group_module.bean.GroupTeamBean

/**
 * desc:参团人员信息布局
 */
class GroupDetailTeamAdapter(data: MutableList<GroupTeamBean>) :
    BaseQuickAdapter<GroupTeamBean, BaseViewHolder>(R.layout.group_item_detailteam, data) {

    override fun convert(holder: BaseViewHolder, item: GroupTeamBean) {
        // Only the avatar is bound, so a recycled row needs nothing else reset.
        GlideImageLoader.displayImage(
            context,
            item.avatar,
            holder.getView(R.id.img_head)
        )
    }
}
