/*
 * Binds each `OrderBean` into an order card. A nested `ShopAdapter` lists the card's goods, and
 * the header shows the order number, status text and actual price. `orderStatus` decides which of
 * six action buttons are shown. The button ids are registered in `init`, so taps on them reach
 * whatever item-child click listener the owner of this adapter sets.
 */
package com.melvolio.order_module.adapter

import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melvolio.common_lib.imageload.GlideImageLoader
import com.melvolio.order_module.R
import com.melvolio.order_module.bean.GoodBean
import com.melvolio.order_module.bean.OrderBean

class OrderAdapter : BaseQuickAdapter<OrderBean, BaseViewHolder>(R.layout.order_item_main) {
    init {
        // These ids let BaseQuickAdapter forward taps on the six buttons to its item-child click
        // listener; they are the same views that `convert` shows or hides.
        addChildClickViewIds(
            R.id.tv_tk, R.id.tv_sq, R.id.tv_zf,
            R.id.tv_qx, R.id.tv_qrsh, R.id.tv_ckll
        )

    }

    override fun convert(holder: BaseViewHolder, item: OrderBean) {
        // A new nested adapter is created on every bind and replaces the one on a recycled
        // RecyclerView; `setList` then fills it with this order's goods.
        val adapter = ShopAdapter()
        holder.getView<RecyclerView>(R.id.rv_shop).adapter = adapter
        adapter.setList(item.goodsList)
        holder.setText(R.id.tv_order_no, "订单号：" + item.orderSn)
        holder.setText(R.id.tv_order_status, item.orderStatusText)
        holder.setText(R.id.tv_discount, "¥" + item.actualPrice)
        // Every branch sets all six buttons, because a recycled card would otherwise keep the
        // previous order's buttons. Any new status case should do the same.
        when (item.orderStatus) {
            // Status 101 shows `tv_qx` and `tv_zf` and removes the other four.
            101 -> {
                holder.setVisible(R.id.tv_qx, true)
                holder.setVisible(R.id.tv_zf, true)
                holder.setGone(R.id.tv_tk, true)
                holder.setGone(R.id.tv_sq, true)
                holder.setGone(R.id.tv_qrsh, true)
                holder.setGone(R.id.tv_ckll, true)
            }
            // Statuses 102 and 103 show only `tv_sq`, the same layout as 203, 401 and 402.
            102,103 ->{
                holder.setVisible(R.id.tv_sq, true)
                holder.setGone(R.id.tv_qx, true)
                holder.setGone(R.id.tv_zf, true)
                holder.setGone(R.id.tv_tk, true)
                holder.setGone(R.id.tv_qrsh, true)
                holder.setGone(R.id.tv_ckll, true)
            }

            201 -> {
                holder.setGone(R.id.tv_sq, true)
                holder.setGone(R.id.tv_qx, true)
                holder.setGone(R.id.tv_zf, true)
                holder.setGone(R.id.tv_qrsh, true)
                // `tv_tk` shows only when `orderType` is 0. Otherwise `setVisible(false)` makes it
                // INVISIBLE, so it keeps its space, unlike the GONE buttons; for example,
                // `orderType` 1 leaves a blank gap.
                holder.setVisible(R.id.tv_tk, item.orderType == 0)
                holder.setGone(R.id.tv_ckll, true)
            }
            203 -> {
                holder.setVisible(R.id.tv_sq, true)
                holder.setGone(R.id.tv_qx, true)
                holder.setGone(R.id.tv_zf, true)
                holder.setGone(R.id.tv_tk, true)
                holder.setGone(R.id.tv_qrsh, true)
                holder.setGone(R.id.tv_ckll, true)
            }
            // Status 301 is the only case that shows two non-payment buttons together: `tv_qrsh`
            // and `tv_ckll`.
            301 -> {
                holder.setVisible(R.id.tv_qrsh, true)
                holder.setGone(R.id.tv_sq, true)
                holder.setGone(R.id.tv_qx, true)
                holder.setGone(R.id.tv_zf, true)
                holder.setGone(R.id.tv_tk, true)
                holder.setVisible(R.id.tv_ckll, true)
            }
            401,402 -> {
                holder.setVisible(R.id.tv_sq, true)
                holder.setGone(R.id.tv_qx, true)
                holder.setGone(R.id.tv_zf, true)
                holder.setGone(R.id.tv_tk, true)
                holder.setGone(R.id.tv_qrsh, true)
                holder.setGone(R.id.tv_ckll, true)
            }
            else -> {
                holder.setGone(R.id.tv_tk, true)
                holder.setGone(R.id.tv_sq, true)
                holder.setGone(R.id.tv_qx, true)
                holder.setGone(R.id.tv_zf, true)
                holder.setGone(R.id.tv_qrsh, true)
                holder.setGone(R.id.tv_ckll, true)
            }
        }


    }

    /**
     * Binds each `GoodBean` in a card's goods list: the image is loaded through `GlideImageLoader`
     * with this adapter's context, followed by the name, the price with a "¥" prefix and the
     * quantity with an "x" prefix (number 2 shows "x2").
     */
    class ShopAdapter : BaseQuickAdapter<GoodBean, BaseViewHolder>(R.layout.order_item_shop) {
        override fun convert(holder: BaseViewHolder, item: GoodBean) {
            GlideImageLoader.displayImage(context,item.picUrl,holder.getView<ImageView>(R.id.img_order))
            holder.setText(R.id.tv_goods_name, item.goodsName)
            holder.setText(R.id.tv_price, "¥" + item.price)
            holder.setText(R.id.tv_num, "x" + item.number)
        }


    }
}
