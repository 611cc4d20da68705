/*
 * Shows the order row from a fixed layout and sends taps on its five registered child views to the
 * order main screen, each with its own integer; binding sets nothing from the entity.
 */
package com.melvolio.mine_module.adapter

import android.view.View

import com.chad.library.adapter.base.binder.QuickItemBinder
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melvolio.common_lib.arouter.service.OrderRouterTable
import com.melvolio.mine_module.R
import com.melvolio.mine_module.entity.OrderEntity

class OrderBinderAdapter:QuickItemBinder<OrderEntity>() {

    /**
     * Each id here must also appear in the when of onChildClick, or its tap is delivered but
     * ignored.
     */
    init {
        addChildClickViewIds(R.id.ll_payment,R.id.ll_deliver,R.id.ll_receiving,R.id.ll_after_sale,R.id.tv_all_order)
    }

    override fun getLayoutId(): Int {
        return R.layout.mine_layout_order
    }

    override fun convert(holder: BaseViewHolder, data: OrderEntity) {
    }

    override fun onChildClick(holder: BaseViewHolder, view: View, data: OrderEntity, position: Int) {
        super.onChildClick(holder, view, data, position)
        // tv_all_order sends 0, then ll_payment 1, ll_deliver 2, ll_receiving 3 and ll_after_sale
        // 4.
        when(view.id){
            R.id.tv_all_order->{
                OrderRouterTable.startOrderMainActivity(0)
            }
            R.id.ll_payment->{
                OrderRouterTable.startOrderMainActivity(1)
            }

            R.id.ll_deliver->{
                OrderRouterTable.startOrderMainActivity(2)
            }

            R.id.ll_receiving->{
                OrderRouterTable.startOrderMainActivity(3)
            }

            R.id.ll_after_sale->{
                OrderRouterTable.startOrderMainActivity(4)
            }
        }

    }
}
