/*
 * Binds each group-buy bean into a row. The image loads through Glide; the name, the
 * paid-over-needed member count, the discount and the price each get a text view. Discount and
 * price share one currency format string, and the price text is struck through.
 */
package com.melvolio.group_module.adapter

import android.graphics.Paint
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melvolio.common_lib.imageload.GlideImageLoader
import com.melvolio.group_module.R
import com.melvolio.group_module.activity.GroupDetailActivity
import com.melvolio.group_module.bean.GroupItemBean

/**
 * desc:拼团专区商品列表，点击进入拼团详情
 */
class GroupMainAdapter : BaseQuickAdapter<GroupItemBean, BaseViewHolder>(R.layout.group_item_main) {

    /**
     * The listener is registered once at construction. The clicked position indexes the adapter's
     * current data, and that bean goes to the detail screen.
     */
    init {
        setOnItemClickListener { _, _, position ->
            GroupDetailActivity.startGroupDetailActivity(context, data[position])
        }
    }

    override fun convert(holder: BaseViewHolder, item: GroupItemBean) {
        GlideImageLoader.displayImage(context, item.picUrl, holder.getView(R.id.img_goods))
        holder.setText(R.id.tv_goods_name, item.goodsName)
        // Both counts pass through toInt, so 3 paid of 5 needed shows 3/5人.
        holder.setText(R.id.tv_num, "${item.payMember.toInt()}/${item.discountMember.toInt()}人")
        holder.setText(R.id.tv_discount, context.getString(R.string.group_rmb, item.discount.toString()))
        holder.setText(R.id.tv_price, context.getString(R.string.group_rmb, item.price))
        // Set on every bind, so recycled rows keep the line too.
        holder.getView<TextView>(R.id.tv_price).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
    }
}
