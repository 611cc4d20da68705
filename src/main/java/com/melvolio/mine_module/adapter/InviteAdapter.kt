/*
 * Lists invite records, one row per record, showing its remark and its amount as a signed points
 * label.
 */
package com.melvolio.mine_module.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melvolio.mine_module.R
import com.melvolio.mine_module.bean.InviteRecord

class InviteAdapter(data:MutableList<InviteRecord>) : BaseQuickAdapter<InviteRecord, BaseViewHolder>(
    R.layout.mine_item_invite,data){
    override fun convert(holder: BaseViewHolder, item: InviteRecord) {
        holder.setText(R.id.tv_remark,item.remark)
        // An amount of 10 shows as "+10积分".
        holder.setText(R.id.tv_amount,"+"+item.amount+"积分")
    }

}
