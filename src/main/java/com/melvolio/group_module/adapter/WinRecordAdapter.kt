/*
 * Binds GroupOrderBean win records with the same order number, goods name, price zone, price,
 * discount and picture binding as GroupOrderAdapter, but with no status handling and no clickable
 * child views.
 */
package com.melvolio.group_module.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melvolio.common_lib.imageload.GlideImageLoader
import com.melvolio.group_module.R
import com.melvolio.group_module.bean.GroupOrderBean

/**
 * The adapter passes null as its starting data, so it shows no rows until a list is set.
 */
class WinRecordAdapter: BaseQuickAdapter<GroupOrderBean, BaseViewHolder>(R.layout.group_item_winrecord, null) {


    /**
     * Price and discount are converted with toString and placed into group_rmb, so each amount
     * appears exactly as its value prints.
     */
    override fun convert(holder: BaseViewHolder, item: GroupOrderBean) {
        //订单编号
        holder.setText(R.id.tv_order_no, context.getString(R.string.group_myorder_no, item.orderSn))
        //商品名称
        holder.setText(R.id.tv_name, item.goodsName)
        //区间
        holder.setText(R.id.tv_zoom, item.priceZoneName)
        //拼团价
        holder.setText(R.id.tv_price, context.getString(R.string.group_rmb,item.price.toString()))
        //优惠价
        holder.setText(R.id.tv_discount, context.getString(R.string.group_rmb,item.discount.toString()))
        //图片
        GlideImageLoader.displayImage(
            context,
            item.picUrl,
            holder.getView(R.id.img_order)
        )
    }

}
