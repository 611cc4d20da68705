/*
 * Binds each RedPacketBean to an item row, showing one of two win-status images and the goods
 * name, and reports taps on tv_red as child clicks.
 */
package com.melvolio.redpacket_module.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melvolio.redpacket_module.R
import com.melvolio.redpacket_module.bean.RedPacketBean

class RedPacketAdapter :
    BaseQuickAdapter<RedPacketBean, BaseViewHolder>(R.layout.redpacket_item_main) {
    init {
        addChildClickViewIds(R.id.tv_red)
    }

    override fun convert(holder: BaseViewHolder, item: RedPacketBean) {
        // Any nonzero isWin selects redpacket_zj, and only 0 selects redpacket_wzj.
        if (item.isWin != 0) {
            holder.getView<ImageView>(R.id.img_win_status).setImageResource(R.mipmap.redpacket_zj)
        } else {
            holder.getView<ImageView>(R.id.img_win_status).setImageResource(R.mipmap.redpacket_wzj)
        }
        holder.setText(R.id.tv_goodsName, item.goodsName)
    }
}
