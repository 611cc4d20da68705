/*
 * Shows the group-order row from a fixed layout and turns taps on its four registered child views
 * into group-order screen launches, each passing its own integer.
 */
package com.melvolio.mine_module.adapter

import android.view.View

import com.chad.library.adapter.base.binder.QuickItemBinder
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melvolio.common_lib.arouter.GroupRouterTable
import com.melvolio.mine_module.R
import com.melvolio.mine_module.entity.GroupOrderEntity

class GroupOrderBinderAdapter:QuickItemBinder<GroupOrderEntity>(){

    /**
     * Only ids registered here reach onChildClick, so a new tappable view in the layout must be
     * added to this list as well.
     */
    init {
        addChildClickViewIds(R.id.ll_dfk,R.id.ll_dkj,R.id.ll_ykj,R.id.tv_all_order)
    }


    override fun convert(holder: BaseViewHolder, data: GroupOrderEntity) {

    }

    override fun getLayoutId(): Int {
        return R.layout.mine_layout_group_order
    }

    override fun onChildClick(holder: BaseViewHolder, view: View, data: GroupOrderEntity, position: Int) {
        super.onChildClick(holder, view, data, position)
        // tv_all_order sends 0, ll_dfk 1, ll_dkj 2 and ll_ykj 3; any other id does nothing.
        when(view.id){
            R.id.tv_all_order->{
                GroupRouterTable.startGroupOrderActivity(0)
            }
            R.id.ll_dfk->{
                GroupRouterTable.startGroupOrderActivity(1)
            }

            R.id.ll_dkj->{
                GroupRouterTable.startGroupOrderActivity(2)
            }

            R.id.ll_ykj->{
                GroupRouterTable.startGroupOrderActivity(3)
            }
        }
    }

}
