/*
 * Shows the group-buy rules screen, which only displays one drawable image in a LargeImageView
 * under the title.
 */
package com.melvolio.home_module.activity

import android.content.Context
import android.content.Intent
import com.melvolio.base_lib.base.BaseTitleActivity
import com.melvolio.home_module.R
import com.shizhefei.view.largeimage.LargeImageView

/**
 * Describe:拼团规则
 */

class RuleActivity : BaseTitleActivity() {
    override fun setTitle(): String {
        return "拼团规则"
    }

    override fun getLayoutId(): Int {
        return R.layout.home_activity_rule
    }

    override fun initData() {
        // The rules are an image resource, so changing their text means replacing home_rule_bg.
        findViewById<LargeImageView>(R.id.large_imageView).setImage(R.drawable.home_rule_bg)
    }

    companion object {
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, RuleActivity::class.java))
        }
    }
}
