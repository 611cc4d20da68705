package com.melvolio.group_module.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Checkable
import com.melvolio.base_lib.base.BaseTitleActivity
import com.melvolio.base_lib.ext.getLastClickTime
import com.melvolio.base_lib.ext.setLastClickTime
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
        val finishView: View = tv_finish
        finishView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // Ignore repeated clicks within 1000 ms, except on checkable views
            if (currentTimeMillis - finishView.getLastClickTime() > 1000L || finishView is Checkable) {
                // The time is stored before finishing, so a second tap inside the window is
                // dropped instead of opening the order list twice.
                finishView.setLastClickTime(currentTimeMillis)
                // This screen finishes before the order list opens, so pressing back there does
                // not return to this page.
                finish()
                GroupRouterTable.startGroupOrderActivity(0)
            }
        }
    }

    override fun setTitle(): String {
        return "支付成功"
    }
}
