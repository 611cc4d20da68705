/*
 * Binds each MessageBean to one message_item_main row, filling the logo image and the name,
 * content and time texts.
 */
package com.melvolio.message_module.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melvolio.message_module.R
import com.melvolio.message_module.bean.MessageBean

/**
 * 消息中心
 */
class MessageCenterAdapter :
    BaseQuickAdapter<MessageBean, BaseViewHolder>(R.layout.message_item_main) {
    /**
     * BaseQuickAdapter calls this for each bound row; resId must be a drawable resource id,
     * because it goes to setImageResource.
     */
    override fun convert(holder: BaseViewHolder, item: MessageBean) {
        holder.setImageResource(R.id.img_logo, item.resId)
        holder.setText(R.id.tv_name, item.name)
        holder.setText(R.id.tv_content, item.content)
        holder.setText(R.id.tv_time, item.time)
    }
}
