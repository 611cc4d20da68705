/*
 * Binds each tab bean to an item row. The isCurrent flag sets the selected state of both the icon
 * and the label, and the bean's drawable and name fill them.
 */
package com.melvolio.bottom_navigation.adapter

import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melvolio.bottom_navigation.R
import com.melvolio.bottom_navigation.bean.BottomNavigationBean

class NavigationAdapter : BaseQuickAdapter<BottomNavigationBean, BaseViewHolder>(R.layout.item_navigation){
    override fun convert(holder: BaseViewHolder, item: BottomNavigationBean) {
        // Both branches set the state, so a recycled row never keeps the selection of an item it
        // showed before.
        if (item.isCurrent){
            holder.getView<ImageView>(R.id.img_navigation).isSelected = true
            holder.getView<TextView>(R.id.tv_navigation).isSelected= true
        }else{
            holder.getView<ImageView>(R.id.img_navigation).isSelected = false
            holder.getView<TextView>(R.id.tv_navigation).isSelected= false
        }
        holder.setBackgroundResource(R.id.img_navigation,item.drawable)
        holder.setText(R.id.tv_navigation,item.name)

    }

}
