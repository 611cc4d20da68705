/*
 * Fills invite-screen rows from GroupTeamBean items with a circular avatar, the user id as the
 * name, and the bingo value inside a team-code line whose wording and color change when the member
 * has won.
 */
package com.melvolio.group_module.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melvolio.common_lib.imageload.GlideImageLoader
import com.melvolio.group_module.R
import com.melvolio.group_module.bean.GroupTeamBean

/**
 * desc:邀请好友界面中参团人员信息
 */
class GroupInviteAdapter (data: MutableList<GroupTeamBean>) :
    BaseQuickAdapter<GroupTeamBean, BaseViewHolder>(R.layout.group_item_invite, data) {

    override fun convert(holder: BaseViewHolder, item: GroupTeamBean) {
        GlideImageLoader.displayCircleImage(
            context,
            item.avatar,
            holder.getView(R.id.img_head)
        )
        holder.setText(R.id.tv_name, item.userId.toString())
        // The default text and color are set on every bind, so a recycled row that last showed a
        // win is reset before the check below.
        holder.setText(R.id.tv_team_code, context.getString(R.string.group_team_code, item.bingo))
        holder.setTextColor(R.id.tv_team_code, Color.parseColor("#FF999999"))
        // isWin is nullable, and only an exact 1 counts as a win, so null or 0 keep the defaults.
        if (item.isWin != null && item.isWin == 1) {
            holder.setText(R.id.tv_team_code,context.getString(R.string.group_team_code_win, item.bingo))
            holder.setTextColor(R.id.tv_team_code, Color.parseColor("#FFF12A2A"))
        }

    }
}
