/*
 * Lists bank cards with a delete icon registered for child clicks and a selection marker driven by
 * each card's isSelect flag. In withdraw mode the delete icon is hidden.
 */
package com.melvolio.wallet_module.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melvolio.wallet_module.R
import com.melvolio.wallet_module.bean.BankBean

class BankAdapter(val isWithdraw: Boolean = false) :
    BaseQuickAdapter<BankBean, BaseViewHolder>(R.layout.wallet_item_bank) {

    init {
        addChildClickViewIds(R.id.img_delete)
    }

    override fun convert(holder: BaseViewHolder, item: BankBean) {
        holder.setText(R.id.tv_bankName, item.bankName)
            .setText(R.id.tv_accountName, item.accountName)
            .setText(R.id.tv_bankNo, item.bankNo)
        // Nothing makes the icon visible again when isWithdraw is false, so the layout's default
        // decides.
        if (isWithdraw) {
            holder.setGone(R.id.img_delete, true)
        }
        if (item.isSelect) {
            holder.setVisible(R.id.img_select, true)
        } else {
            holder.setGone(R.id.img_select, true)
        }
    }

    /**
     * Returns the first selected card in data order, or null when none is selected.
     */
    val selectBank: BankBean? get() {
        data.forEach {
            if (it.isSelect) {
                return it
            }
        }
        return null
    }

}
