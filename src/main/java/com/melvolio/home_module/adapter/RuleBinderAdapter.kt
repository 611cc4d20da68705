/*
 * Shows a fixed rule row with no bound data; a tap on the item opens RuleActivity.
 */
package com.melvolio.home_module.adapter

import android.view.View
import com.chad.library.adapter.base.binder.QuickItemBinder
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melvolio.home_module.R
import com.melvolio.home_module.activity.RuleActivity
import com.melvolio.home_module.entity.RuleEntity

class RuleBinderAdapter : QuickItemBinder<RuleEntity>() {
    override fun getLayoutId(): Int = R.layout.home_layout_rule

    override fun convert(holder: BaseViewHolder, data: RuleEntity) {
    }

    /**
     * The tap ignores the entity and position, so each rule item opens the same activity from the
     * binder's context.
     */
    override fun onClick(holder: BaseViewHolder, view: View, data: RuleEntity, position: Int) {
        super.onClick(holder, view, data, position)
        RuleActivity.startActivity(context)
    }
}
