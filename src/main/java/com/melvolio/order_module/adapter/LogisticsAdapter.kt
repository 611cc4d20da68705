/*
 * Binds each `TrackBean` as one row of a vertical timeline: context text, time, a dot and
 * connector lines above and below. A head row hides its top line and uses the head dot and a
 * highlight colour. Other rows show the top line, the normal dot and grey text, and a foot row
 * hides its bottom line. Each branch sets both states because rows are recycled.
 */
package com.melvolio.order_module.adapter

import android.graphics.Color

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melvolio.order_module.R
import com.melvolio.order_module.bean.TrackBean

class LogisticsAdapter(data: MutableList<TrackBean>) : BaseQuickAdapter<TrackBean, BaseViewHolder>(R.layout.order_item_logistics, data) {
    override fun convert(holder: BaseViewHolder, item: TrackBean) {
        holder.setText(R.id.tv_context, item.context)
        holder.setText(R.id.tv_ftime, item.ftime)
        // Both branches set visibility, drawable and colours, so a recycled holder never keeps a
        // previous row's styling. A list with a single entry marked both head and foot hides both
        // connector lines.
        if (item.isHead) {
            holder.setVisible(R.id.view_top, false)
            holder.setBackgroundResource(R.id.view_point, R.drawable.order_point_view_head)
            holder.setTextColor(R.id.tv_context, Color.parseColor("#FFFF3F47"))
            holder.setTextColor(R.id.tv_ftime, Color.parseColor("#FFFF3F47"))
        } else if (!item.isHead) {
            holder.setVisible(R.id.view_top, true)
            holder.setBackgroundResource(R.id.view_point, R.drawable.order_point_view)
            holder.setTextColor(R.id.tv_context, Color.parseColor("#FFCACACA"))
            holder.setTextColor(R.id.tv_ftime, Color.parseColor("#FFCACACA"))
        }

        if (item.isFoot) {
            holder.setVisible(R.id.view_bottom, false)
        } else if (!item.isFoot) {
            holder.setVisible(R.id.view_bottom, true)
        }
    }
}
