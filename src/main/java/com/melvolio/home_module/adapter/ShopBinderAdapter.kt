/*
 * Shows a shop section holding a nested list of shop items, each with an image and a name, and
 * opens a web screen for the tapped item's redirect URL. On each bind, convert builds a fresh
 * ShopAdapter over the entity's list and attaches it to the inner RecyclerView.
 */
package com.melvolio.home_module.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.binder.QuickItemBinder
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melvolio.common_lib.arouter.ShopH5RouterTable
import com.melvolio.common_lib.imageload.GlideImageLoader
import com.melvolio.home_module.R
import com.melvolio.home_module.bean.MailBean
import com.melvolio.home_module.entity.ShopEntity

class ShopBinderAdapter : QuickItemBinder<ShopEntity>() {
    override fun getLayoutId(): Int = R.layout.home_layout_shop

    override fun convert(holder: BaseViewHolder, data: ShopEntity) {
        // A new adapter is made on every bind, so no nested adapter state carries over when the
        // row view is reused.
        val shopAdapter = ShopAdapter(data.list)
        val rvShop = holder.getView<RecyclerView>(R.id.rv_shop)
        rvShop.adapter = shopAdapter
    }

    class ShopAdapter(data: MutableList<MailBean>) : BaseQuickAdapter<MailBean, BaseViewHolder>(R.layout.home_shop_item, data) {
        override fun convert(holder: BaseViewHolder, item: MailBean) {
            GlideImageLoader.displayImage(context, item.picUrl, holder.getView(R.id.img_shop))
            holder.setText(R.id.tv_shop, item.name)
        }

        init {
            setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
                    // The URL comes from the nested adapter's own data property at the tapped
                    // position i.
                    ShopH5RouterTable.startWebActivity((this@ShopAdapter.data[i]).redirectUrl)
                }
            })
        }
    }
}
