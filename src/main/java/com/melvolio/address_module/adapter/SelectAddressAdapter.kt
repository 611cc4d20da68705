/*
 * Renders AddressBean rows for choosing an address, prefixing name, phone and address with Chinese
 * labels. A row is highlighted when its bean's mutable isSelect flag is true.
 */
package com.melvolio.address_module.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melvolio.address_module.R
import com.melvolio.address_module.bean.AddressBean

class SelectAddressAdapter(data: MutableList<AddressBean>) :
    BaseQuickAdapter<AddressBean, BaseViewHolder>(R.layout.address_item_select, data) {

    override fun convert(holder: BaseViewHolder, item: AddressBean) {
        holder.setText(R.id.tv_name, "姓名:${item.name}")
        holder.setText(R.id.tv_mobile, "号码:${item.tel}")
        holder.setText(R.id.tv_address, "收货地址:${item.addressDetail}")
        // Both branches set the background, so a recycled row never keeps an old highlight.
        if (item.isSelect) {
            holder.setBackgroundResource(R.id.ll_address_bg, R.drawable.address_select_item_bg)
        } else {
            holder.setBackgroundColor(R.id.ll_address_bg, Color.parseColor("#ffffff"))
        }
    }
}
