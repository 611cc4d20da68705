/*
 * Shows the balance, integral and red-envelope values in the wallet row and, when one of its three
 * registered entries is tapped, opens the wallet screen with a type constant and the same value
 * that was displayed.
 */
package com.melvolio.mine_module.adapter

import android.view.View

import com.chad.library.adapter.base.binder.QuickItemBinder
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melvolio.common_lib.arouter.WalletRouterTable
import com.melvolio.mine_module.R
import com.melvolio.mine_module.entity.WalletEntity

class WalletBinderAdapter:QuickItemBinder<WalletEntity>(){

    init {
        addChildClickViewIds(R.id.ll_yue,R.id.ll_integral,R.id.ll_red)
    }
    override fun convert(holder: BaseViewHolder, data: WalletEntity) {
        // The three values are set without any formatting here.
        holder.setText(R.id.tv_balance,data.balance)
        holder.setText(R.id.tv_integral,data.integral)
        holder.setText(R.id.tv_redEnvelope,data.redEnvelope)
    }

    override fun getLayoutId(): Int {
        return R.layout.mine_layout_wallet
    }

    override fun onChildClick(holder: BaseViewHolder, view: View, data: WalletEntity, position: Int) {
        super.onChildClick(holder, view, data, position)
        // Each entry pairs its WalletRouterTable constant with the matching field, so the opened
        // screen gets the figure already seen in the row.
        when(view.id){
            R.id.ll_yue->{
                WalletRouterTable.startWalletActivity(WalletRouterTable.YUE,data.balance)
            }
            R.id.ll_integral->{
                WalletRouterTable.startWalletActivity(WalletRouterTable.INTEGRAL,data.integral)
            }
            R.id.ll_red->{
                WalletRouterTable.startWalletActivity(WalletRouterTable.RED,data.redEnvelope)
            }
        }

    }
}
