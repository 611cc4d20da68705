/*
 * Binds each AddressBean to an address_item_main row with name, phone and address, and shows the
 * default marker only on the default entry. Edit and delete are registered as child-click views so
 * a listener can act on the tapped row.
 */
package com.melvolio.address_module.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melvolio.address_module.R
import com.melvolio.address_module.bean.AddressBean

class AddressAdapter(data: MutableList<AddressBean>) :
    BaseQuickAdapter<AddressBean, BaseViewHolder>(R.layout.address_item_main, data) {

    init {
        addChildClickViewIds(R.id.ll_address_edit, R.id.ll_address_delete)
    }

    override fun convert(holder: BaseViewHolder, item: AddressBean) {
        holder.setText(R.id.tv_address_name, item.name)
        holder.setText(R.id.tv_address_phone, item.tel)
        holder.setText(R.id.tv_address_content, item.addressDetail)
        if (item.isDefault) {
            holder.setVisible(R.id.ll_address_isfault, true)
        } else {
            // The marker is hidden explicitly because a recycled holder may still show it from an
            // earlier default row.
            holder.setGone(R.id.ll_address_isfault, true)
        }
    }
}
