/*
 * Renders recharge amount options. The item whose isSelect flag is set gets a selected container
 * state and white price text, and the others get grey.
 */
package com.melvolio.wallet_module.adapter

import android.graphics.Color
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melvolio.wallet_module.R
import com.melvolio.wallet_module.bean.RechargeBean

class RechargeAdapter(data: MutableList<RechargeBean>) :
    BaseQuickAdapter<RechargeBean, BaseViewHolder>(R.layout.wallet_item_recharge, data) {

    override fun convert(holder: BaseViewHolder, item: RechargeBean) {
        holder.setText(R.id.tv_price, item.priceName)
        // Both branches set the selected state and the color explicitly, so a recycled view never
        // keeps another item's highlight.
        if (item.isSelect) {
            holder.getView<ConstraintLayout>(R.id.cl_recharge).isSelected = true
            holder.setTextColor(R.id.tv_price, Color.parseColor("#FFFFFFFF"))
        } else {
            holder.getView<ConstraintLayout>(R.id.cl_recharge).isSelected =
                false
            holder.setTextColor(R.id.tv_price, Color.parseColor("#FF999999"))
        }
    }
}
