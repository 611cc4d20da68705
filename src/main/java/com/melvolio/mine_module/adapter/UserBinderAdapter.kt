/*
 * Binds the user header, loading the avatar as a circular image and showing the nickname, and
 * opens the settings screen when the registered settings icon is tapped.
 */
package com.melvolio.mine_module.adapter

import android.view.View

import com.chad.library.adapter.base.binder.QuickItemBinder
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melvolio.common_lib.imageload.GlideImageLoader
import com.melvolio.mine_module.R
import com.melvolio.mine_module.activity.UserSettingActivity
import com.melvolio.mine_module.entity.UserEntity

class UserBinderAdapter:QuickItemBinder<UserEntity>(){

    init {
        addChildClickViewIds(R.id.img_setting)
    }
    override fun getLayoutId(): Int {
        return R.layout.mine_layout_user
    }

    override fun convert(holder: BaseViewHolder, data: UserEntity) {
        // The avatar value goes straight to the loader, so how an empty or null avatar looks is
        // decided there.
        GlideImageLoader.displayCircleImage(context, data.avatar, holder.getView(R.id.img_head))
        holder.setText(R.id.tv_name, data.nickName)
    }

    override fun onChildClick(holder: BaseViewHolder, view: View, data: UserEntity, position: Int) {
        super.onChildClick(holder, view, data, position)
        // img_setting is the only registered child id, so this is the only branch that can be
        // reached.
        when(view.id){
            R.id.img_setting->{
                UserSettingActivity.startActivity(context)
            }
        }
    }

}
