/*
 * Binds GroupOrderBean rows for the user's group orders: order serial, goods name, price zone,
 * prices and picture. It then matches status against GroupOrderStatus constants to toggle three
 * bottom bars and to set the status and payment labels. For winning orders, chooseType decides
 * whether the points-conversion and want-goods buttons are offered or shown as a choice already
 * made. Five child views are registered, so taps on them are delivered to the adapter's item-child
 * click listener instead of being handled here.
 */
package com.melvolio.group_module.adapter

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melvolio.common_lib.imageload.GlideImageLoader
import com.melvolio.group_module.R
import com.melvolio.group_module.bean.GroupOrderBean
import com.melvolio.group_module.common.GroupOrderStatus

/**
 * desc:我的拼团订单
 */
class GroupOrderAdapter  : BaseQuickAdapter<GroupOrderBean, BaseViewHolder>(R.layout.group_item_order, null) {

    /**
     * The cancel, pay, conversion and want-goods views are registered once. Since the adapter
     * starts with null data, rows appear only after a list is supplied.
     */
    init {
        addChildClickViewIds(R.id.tv_cancle_2)
        addChildClickViewIds(R.id.tv_pay)
        addChildClickViewIds(R.id.tv_cancle_1)
        addChildClickViewIds(R.id.tv_conversion_integral)
        addChildClickViewIds(R.id.tv_want_shop)
    }

    /**
     * Each status branch sets the status text, the pay label and the three bottom bars, so a
     * reused holder gets those reset. The two choice buttons are set only for winning orders.
     */
    override fun convert(holder: BaseViewHolder, item: GroupOrderBean) {
        //订单编号
        holder.setText(R.id.tv_order_no, context.getString(R.string.group_myorder_no, item.orderSn))
        //商品名称
        holder.setText(R.id.tv_goods_name, item.goodsName)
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
        //订单状态
        when(item.status){
            //未支付
            GroupOrderStatus.Order_unPay->{
                // Unpaid: only the payment bar is shown, and the amount is labelled as not yet
                // paid.
                holder.setVisible(R.id.ll_order_bottom_payment,true)
                holder.setGone(R.id.ll_order_bottom_wait_lottery, true)
                holder.setGone(R.id.ll_order_bottom_win,true)
                holder.setText(R.id.tv_order_status,"拼团中,待支付")
                holder.setText(R.id.tv_payname,"未付款：")
            }
            //已支付，拼团中
            GroupOrderStatus.Order_Paying->{
                // Paid and waiting: all three bars are removed, leaving the status and the amount
                // labelled as paid.
                holder.setGone(R.id.ll_order_bottom_payment,true)
                holder.setGone(R.id.ll_order_bottom_wait_lottery, true)
                holder.setGone(R.id.ll_order_bottom_win,true)
                holder.setText(R.id.tv_order_status,"已支付,拼团中")
                holder.setText(R.id.tv_payname,"实付款：")
            }
            //拼团成功
            GroupOrderStatus.Order_Group_Success->{
                // Group succeeded: the payment and wait-lottery bars are removed in both the won
                // and not-won outcomes.
                holder.setGone(R.id.ll_order_bottom_payment,true)
                holder.setGone(R.id.ll_order_bottom_wait_lottery,true)
                holder.setText(R.id.tv_payname,"实付款：")
                //是否中奖 未中奖/中奖
                if(item.isWin == 0){
                    // Not won: the win bar is removed and only the status text changes.
                    holder.setGone(R.id.ll_order_bottom_win,true)
                    holder.setText(R.id.tv_order_status, context.getString(R.string.group_order_status_nowin))
                }else if(item.isWin == 1){
                    holder.setGone(R.id.ll_order_bottom_win,true)
                    // Won: chooseType then sets the two choice buttons.
                    holder.setText(R.id.tv_order_status, context.getString(R.string.group_order_status_win))
                    //区分1,2, 实物 积分;
                    when(item.chooseType){
                        // chooseType 1 means goods were chosen. The points button is removed, and
                        // the goods button is greyed, given a fixed label and made unclickable.
                        1->{
                            //只显示商品
                            holder.setGone(R.id.tv_conversion_integral,true)
                            holder.setVisible(R.id.tv_want_shop,true)
                            holder.setBackgroundResource(R.id.tv_want_shop,R.drawable.group_grey_bg_12)
                            holder.setTextColor(R.id.tv_want_shop, Color.parseColor("#ffffff"))
                            holder.setText(R.id.tv_want_shop,"已选择商品")
                            // With isClickable false, the view does not take the tap; the else
                            // branch turns it back on for holders reused from these cases.
                            holder.getView<TextView>(R.id.tv_want_shop).isClickable = false
                        }
                        // chooseType 2 mirrors case 1 for the points button and removes the goods
                        // button.
                        2->{
                            //只显示积分
                            holder.setVisible(R.id.tv_conversion_integral,true)
                            holder.setGone(R.id.tv_want_shop,true)
                            holder.setBackgroundResource(R.id.tv_conversion_integral,R.drawable.group_grey_bg_12)
                            holder.setTextColor(R.id.tv_conversion_integral, Color.parseColor("#ffffff"))
                            holder.setText(R.id.tv_conversion_integral,"已选择积分")
                            holder.getView<TextView>(R.id.tv_conversion_integral).isClickable = false
                        }
                        else->{
                            // With no choice made, both buttons get the option2 background, white
                            // text, their labels and clickability back (the holder may be reused).
                            holder.setVisible(R.id.tv_conversion_integral,true)
                            holder.setVisible(R.id.tv_want_shop,true)
                            holder.setBackgroundResource(R.id.tv_conversion_integral,R.drawable.group_option2_bg_12)
                            holder.setTextColor(R.id.tv_conversion_integral, Color.parseColor("#ffffff"))
                            holder.setBackgroundResource(R.id.tv_want_shop,R.drawable.group_option2_bg_12)
                            holder.setTextColor(R.id.tv_want_shop, Color.parseColor("#ffffff"))
                            holder.setText(R.id.tv_conversion_integral,"转化为积分")
                            holder.setText(R.id.tv_want_shop,"想要商品")
                            holder.getView<TextView>(R.id.tv_conversion_integral).isClickable = true
                            holder.getView<TextView>(R.id.tv_want_shop).isClickable = true
                        }
                    }

                }
            }
            //拼团失败
            GroupOrderStatus.Order_Group_Failed->{
                // Failed: all bars are removed and the amount is labelled as unpaid.
                holder.setGone(R.id.ll_order_bottom_payment,true)
                holder.setGone(R.id.ll_order_bottom_wait_lottery,true)
                holder.setGone(R.id.ll_order_bottom_win,true)
                holder.setText(R.id.tv_payname,"未付款：")
                holder.setText(R.id.tv_order_status, context.getString(R.string.group_order_status_failed))
            }
        }
    }
}
