/*
 * Shows a fixed notice row that binds no data. Tapping anywhere on the item opens the message main
 * screen through the message router table.
 */
package com.melvolio.home_module.adapter

import android.view.View
import com.chad.library.adapter.base.binder.QuickItemBinder
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melvolio.common_lib.arouter.MessageRouterTable
import com.melvolio.home_module.R
import com.melvolio.home_module.entity.NoticeEntity

class NoticeBinderAdapter : QuickItemBinder<NoticeEntity>() {
    override fun getLayoutId(): Int = R.layout.home_layout_notice

    override fun convert(holder: BaseViewHolder, data: NoticeEntity) {
    }

    /**
     * The entity and position are ignored, so every notice item leads to the same screen.
     */
    override fun onClick(holder: BaseViewHolder, view: View, data: NoticeEntity, position: Int) {
        super.onClick(holder, view, data, position)
        MessageRouterTable.startMessageMainActivity()
    }
}
