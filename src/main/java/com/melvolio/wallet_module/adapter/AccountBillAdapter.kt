/*
 * Binds each bill entry to a row of the account bill list. Remark, type description and time go
 * straight into text views. The amount's sign picks its prefix and color, and the bill type picks
 * the logo icon.
 */
package com.melvolio.wallet_module.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melvolio.wallet_module.R
import com.melvolio.wallet_module.bean.BillAccountBean
import com.melvolio.wallet_module.common.BillType

class AccountBillAdapter(data: MutableList<BillAccountBean>) :
    BaseQuickAdapter<BillAccountBean, BaseViewHolder>(R.layout.wallet_item_account_bill, data) {

    override fun convert(holder: BaseViewHolder, item: BillAccountBean) {
        holder.setText(R.id.tv_content, item.remark)
            .setText(R.id.tv_title, item.typeDesc)
            .setText(R.id.tv_time, item.createTime)
        // Negative amounts already carry their minus sign, so they are shown as they are. Zero
        // takes the else branch and gets a plus prefix.
        if (item.amount < 0) {
            holder.setText(R.id.tv_price, "" + item.amount)
            holder.setTextColor(R.id.tv_price, Color.parseColor("#FF333333"))
        } else {
            holder.setText(R.id.tv_price, "+" + item.amount)
            holder.setTextColor(R.id.tv_price, Color.parseColor("#FFEA623A"))
        }
        // Types are grouped in ranges of ten, so 1015 falls in 1010..1019 and gets wallet_cz. A
        // type that matches no branch sets no image, so a recycled row keeps its previous icon.
        when (item.type) {
            BillType.YUE_PAY -> holder.setImageResource(R.id.img_logo, R.mipmap.wallet_zf)
            in 1010..1019 -> holder.setImageResource(R.id.img_logo, R.mipmap.wallet_cz)
            in 1020..1029 -> holder.setImageResource(R.id.img_logo, R.mipmap.wallet_tk)
            in 1030..1039 -> holder.setImageResource(R.id.img_logo, R.mipmap.wallet_tx)
            in 1040..1049 -> holder.setImageResource(R.id.img_logo, R.mipmap.wallet_btjl)
        }
    }
}
