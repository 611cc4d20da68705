/*
 * Lists past draw records: each LastRecordBean row shows its issue inside the group_period string,
 * its bingo value and its end time.
 */
package com.melvolio.group_module.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melvolio.group_module.R
import com.melvolio.group_module.bean.LastRecordBean

/**
 * desc:往期开奖记录
 */

class GroupPassRecordAdapter(data: MutableList<LastRecordBean>) :
    BaseQuickAdapter<LastRecordBean, BaseViewHolder>(R.layout.group_item_pass_record,data) {

    override fun convert(holder: BaseViewHolder, item: LastRecordBean) {
        holder.setText(R.id.tv_periods,context.getString(R.string.group_period,item.issue))

        // bingo and endTime are set exactly as received, with no formatting, unlike issue above.
        holder.setText(R.id.tv_code,item.bingo)

        holder.setText(R.id.tv_time,item.endTime)
    }
}
