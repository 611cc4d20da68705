/*
 * Renders one menu tab per MineTabBean with its icon and name, and on a tap of the whole item
 * picks an action by the bean's tagId rather than by the tapped view. Tags 0 to 4 call router
 * launchers and tag 5 shows a popup.
 */
package com.melvolio.mine_module.adapter

import android.view.View

import com.chad.library.adapter.base.binder.QuickItemBinder
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melvolio.common_lib.arouter.AddressRouterTable
import com.melvolio.common_lib.arouter.GroupRouterTable
import com.melvolio.common_lib.arouter.MineRouterTable
import com.melvolio.common_lib.arouter.WalletRouterTable
import com.melvolio.mine_module.R
import com.melvolio.mine_module.bean.MineTabBean
import com.melvolio.mine_module.popup.QQpopup
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation

class TabBinderAdapter:QuickItemBinder<MineTabBean>(){

    override fun convert(holder: BaseViewHolder, data: MineTabBean) {
        holder.setImageResource(R.id.img_tag,data.imgId)
        holder.setText(R.id.tv_tag,data.name)
    }

    override fun getLayoutId(): Int {
        return R.layout.mine_layout_tab
    }

    /**
     * This is the item-level click, so no child ids need registering.
     */
    override fun onClick(holder: BaseViewHolder, view: View, data: MineTabBean, position: Int) {
        super.onClick(holder, view, data, position)
        // Any tagId outside 0 to 5 does nothing; tag 0 calls the group-order launcher with no
        // argument, unlike the fixed integers the group-order row passes.
        when(data.tagId){
            0->{
                GroupRouterTable.startGroupOrderActivity()
            }
            1->{
                GroupRouterTable.startWinRecordActivity()
            }
            2->{
                AddressRouterTable.startAddressMainActivity()
            }
            3->{
                WalletRouterTable.startBankActivity()
            }
            4->{
                MineRouterTable.startInviteActivity()
            }
            5->{
                // The popup is built with the binder's context and shown with no animation.
                XPopup.Builder(context)
                    .popupAnimation(PopupAnimation.NoAnimation)
                    .asCustom(QQpopup(context)).show()
            }
        }
    }
}
