/*
 * Binds a row of five group images and routes taps on them, or on the more link, to other screens.
 * Both image loading and click handling act only when the entity's list holds exactly five items.
 * The list index of each frame matches its image slot.
 */
package com.melvolio.home_module.adapter

import android.view.View
import com.chad.library.adapter.base.binder.QuickItemBinder
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melvolio.common_lib.arouter.GroupRouterTable
import com.melvolio.common_lib.imageload.GlideImageLoader
import com.melvolio.home_module.R
import com.melvolio.home_module.activity.GroupMoreActivity
import com.melvolio.home_module.entity.GroupEntity

class GroupBinderAdapter : QuickItemBinder<GroupEntity>() {
    override fun getLayoutId(): Int = R.layout.home_layout_group

    init {
        // Registering these ids is what makes taps on the link and the five frames reach
        // onChildClick.
        addChildClickViewIds(R.id.tv_more, R.id.fl_zero, R.id.fl_one, R.id.fl_two, R.id.fl_three, R.id.fl_four)
    }

    override fun convert(holder: BaseViewHolder, data: GroupEntity) {
        // With any other size, such as four or six items, no image is loaded here.
        if (data.list.size == 5) {
            GlideImageLoader.displayImage(context, data.list[0].picUrl, holder.getView(R.id.img_zero))
            GlideImageLoader.displayImage(context, data.list[1].picUrl, holder.getView(R.id.img_one))
            GlideImageLoader.displayImage(context, data.list[2].picUrl, holder.getView(R.id.img_two))
            GlideImageLoader.displayImage(context, data.list[3].picUrl, holder.getView(R.id.img_three))
            GlideImageLoader.displayImage(context, data.list[4].picUrl, holder.getView(R.id.img_four))
        }
    }

    override fun onChildClick(holder: BaseViewHolder, view: View, data: GroupEntity, position: Int) {
        super.onChildClick(holder, view, data, position)
        // The size check also covers tv_more, so with a list that is not exactly five long no tap
        // here starts anything.
        if (data.list.size == 5) {
            when (view.id) {
                R.id.tv_more -> {
                    GroupMoreActivity.startActivity(context)
                }
                // Each frame passes its group's id together with its slot index; tapping fl_two,
                // for example, sends data.list[2].id and 2.
                R.id.fl_zero -> {
                    GroupRouterTable.startGroupMainActivity(data.list[0].id,0)
                }
                R.id.fl_one -> {
                    GroupRouterTable.startGroupMainActivity(data.list[1].id,1)
                }
                R.id.fl_two -> {
                    GroupRouterTable.startGroupMainActivity(data.list[2].id,2)
                }
                R.id.fl_three -> {
                    GroupRouterTable.startGroupMainActivity(data.list[3].id,3)
                }
                R.id.fl_four -> {
                    GroupRouterTable.startGroupMainActivity(data.list[4].id,4)
                }
            }
        }
    }

}
