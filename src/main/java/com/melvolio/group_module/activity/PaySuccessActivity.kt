/*
 * A payment-confirmation screen whose only behaviour is its finish button. The button closes this
 * screen and opens the group order screen through GroupRouterTable with 0.
 */
package com.melvolio.group_module.activity

import android.content.Context
import android.content.Intent
import com.melvolio.base_lib.base.BaseTitleActivity
import com.melvolio.base_lib.ext.singleClick
import com.melvolio.common_lib.arouter.GroupRouterTable
import com.melvolio.group_module.R
import kotlinx.android.synthetic.main.group_activity_paysuccess.*

class PaySuccessActivity : BaseTitleActivity() {

    companion object {
        fun startActivity(context: Context) = context.startActivity(Intent(context, PaySuccessActivity::class.java))
    }

    override fun getLayoutId(): Int {
        return R.layout.group_activity_paysuccess
    }

    override fun initData() {

    }

    override fun initListener() {
        super.initListener()
        // finish() only schedules the close, so the router call on the next line still runs.
        tv_finish.singleClick {
            finish()
            GroupRouterTable.startGroupOrderActivity(0)
        }
    }

    override fun setTitle(): String {
        return "支付成功"
    }
}
