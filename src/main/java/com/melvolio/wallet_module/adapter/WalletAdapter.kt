/*
 * Binds wallet record rows showing the type name, the time, a signed and colored amount, and the
 * resulting balance.
 */
package com.melvolio.wallet_module.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melvolio.wallet_module.R
import com.melvolio.wallet_module.bean.WalletBean

class WalletAdapter : BaseQuickAdapter<WalletBean, BaseViewHolder>(R.layout.wallet_item_main) {

    override fun convert(holder: BaseViewHolder, item: WalletBean) {
        holder.setText(R.id.tv_name, item.typeName)
            .setText(R.id.tv_time, item.createTime)
        // The amount is a string, so any '-' marks it as negative. "-5.00" is shown in red as it
        // is, while "5.00" becomes green "+5.00".
        if (item.amount.contains("-")) {
            holder.setTextColor(R.id.tv_amount, Color.parseColor("#FFFF3B3B"))
            holder.setText(R.id.tv_amount, "${item.amount}")
        } else {
            holder.setTextColor(R.id.tv_amount, Color.parseColor("#FF08B400"))
            holder.setText(R.id.tv_amount, "+${item.amount}")
        }
        holder.setText(R.id.tv_balance, "余额 ${item.balance}")
    }
}
