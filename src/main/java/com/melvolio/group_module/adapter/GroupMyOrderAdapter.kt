/*
 * Binds GroupOrderBean rows for an order list and is marked deprecated. It fills the order number,
 * the goods name with a member-count tag, prices and the picture. It then uses status, isWin and
 * isGet to pick the status text and the label, style and visibility of two option buttons. Both
 * buttons are child click views whose meaning changes per row, so whoever handles their taps has
 * to read the item's status to know which action was meant.
 */
package com.melvolio.group_module.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melvolio.common_lib.imageload.GlideImageLoader
import com.melvolio.common_lib.widget.HeadTagTextView
import com.melvolio.group_module.R
import com.melvolio.group_module.bean.GroupOrderBean

/**
 * desc:我的拼团详情订单
 */
@Deprecated("废弃")
class GroupMyOrderAdapter (data: MutableList<GroupOrderBean>) :
    BaseQuickAdapter<GroupOrderBean, BaseViewHolder>(R.layout.group_item_order, data) {

    /**
     * The two option buttons are registered here once, so their taps reach the adapter's
     * item-child click listener; convert only relabels them per row.
     */
    init {
        addChildClickViewIds(R.id.tv_option_1)
        addChildClickViewIds(R.id.tv_option_2)
    }

    /**
     * Each status branch rewrites the status text and both buttons; a status outside 0 to 3
     * matches no branch and leaves those views as the holder last had them.
     */
    override fun convert(holder: BaseViewHolder, item: GroupOrderBean) {
        //订单编号
        holder.setText(R.id.tv_order_no, context.getString(R.string.group_myorder_no, item.orderId.toString()))
        //商品名称
        holder.getView<HeadTagTextView>(R.id.ht_view)
            .setContentAndTag(item.goodsName, mutableListOf(item.discountMember.toString()+"人团"))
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
        //订单状态
        when(item.status){
            //未支付
            0->{
                // Unpaid: both buttons are shown, with option 1 as cancel and option 2 as pay.
                holder.setText(R.id.tv_order_status, context.getString(R.string.group_order_status_unpay))
                holder.setVisible(R.id.tv_option_1, true)
                holder.setVisible(R.id.tv_option_2, true)
                holder.setText(R.id.tv_option_1,context.getString(R.string.group_order_cancle))
                holder.setText(R.id.tv_option_2,context.getString(R.string.group_order_pay))
            }
            //已支付，拼团中
            1->{
                // Paid and waiting: only option 2 is shown, labelled for inviting others.
                holder.setText(R.id.tv_order_status, context.getString(R.string.group_order_status_paying))
                holder.setVisible(R.id.tv_option_1, false)
                holder.setVisible(R.id.tv_option_2, true)
                holder.setText(R.id.tv_option_2,context.getString(R.string.group_order_invite))
            }
            //拼团成功
            2->{
                //是否中奖 未中奖/中奖
                if(item.isWin == 0){
                    // Not won: option 2 first gets the red-packet label, and isGet then picks its
                    // final label and style; an isGet other than 0 or 1 keeps the label and
                    // whatever color and background the view already had.
                    holder.setText(R.id.tv_order_status, context.getString(R.string.group_order_status_nowin))
                    holder.setVisible(R.id.tv_option_1, false)
                    holder.setVisible(R.id.tv_option_2, true)
                    holder.setText(R.id.tv_option_2,context.getString(R.string.group_order_red))
                    //是否领取 未领取/已领取
                    if(item.isGet == 0) {
                        // isGet 0 means not yet taken, shown as white text on the option2
                        // background; isGet 1 switches to the taken label with option1 styling.
                        holder.setText(R.id.tv_option_2,context.getString(R.string.group_order_red))
                        holder.setTextColor(R.id.tv_option_2,Color.parseColor("#FFFFFFFF"))
                        holder.setBackgroundResource(R.id.tv_option_2,R.drawable.group_option2_bg_12)
                    }else if(item.isGet == 1){
                        holder.setText(R.id.tv_option_2,context.getString(R.string.group_order_red_get))
                        holder.setTextColor(R.id.tv_option_2,Color.parseColor("#FF666666"))
                        holder.setBackgroundResource(R.id.tv_option_2,R.drawable.group_option1_bg_12)
                    }

                }else if(item.isWin == 1){
                    // Won: option 1 becomes the logistics action and option 2 is removed with
                    // setGone, although its text is still set.
                    holder.setText(R.id.tv_order_status, context.getString(R.string.group_order_status_win))
                    holder.setVisible(R.id.tv_option_1, true)
                    holder.setGone(R.id.tv_option_2,true)
                    holder.setText(R.id.tv_option_1,context.getString(R.string.group_order_logistics))
                    holder.setText(R.id.tv_option_2,context.getString(R.string.group_order_pay_again))
                }
            }
            //拼团失败
            3->{
                holder.setText(R.id.tv_order_status, context.getString(R.string.group_order_status_failed))
                // setVisible with false leaves the buttons invisible but still taking space,
                // unlike setGone, which removes the view from layout.
                holder.setVisible(R.id.tv_option_1, false)
                holder.setVisible(R.id.tv_option_2, false)
            }
        }
    }
}
