/*
 * Lists groups as items showing an image and a name, and opens a group's main screen when an item
 * is tapped.
 */
package com.melvolio.home_module.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melvolio.common_lib.arouter.GroupRouterTable
import com.melvolio.common_lib.imageload.GlideImageLoader
import com.melvolio.home_module.R
import com.melvolio.home_module.bean.HomeGroupBean

class HomeGroupAdapter(data: MutableList<HomeGroupBean>) :
    BaseQuickAdapter<HomeGroupBean, BaseViewHolder>(R.layout.home_item_group, data) {

    override fun convert(holder: BaseViewHolder, item: HomeGroupBean) {
        GlideImageLoader.displayImage(context, item.picUrl, holder.getView(R.id.img_group))
        holder.setText(R.id.tv_name, item.name)
    }

    init {
        setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
                // Here data is the constructor's list, indexed by the tapped position i, which is
                // also passed on; tapping the third item sends the id at index 2 together with 2.
                GroupRouterTable.startGroupMainActivity(data[i].id,i)
            }
        })
    }
}
