/*
 * A refund request form for one order. The companion `startActivity` stores the order id as
 * "orderId". A tap on `tv_refund` checks that a reason was typed, then passes the order id and
 * reason to the presenter's `refund`. The view callback `refund()` shows a success toast, posts a
 * `RefundEvent` on the default EventBus so subscribers elsewhere can react, and closes the screen.
 */
package com.melvolio.order_module.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.text.TextUtils

import com.melvolio.base_lib.base.mvp.BaseTitleMvpActivity
import com.melvolio.base_lib.ext.singleClick
import com.melvolio.base_lib.toast.ToastTool
import com.melvolio.order_module.R
import com.melvolio.order_module.event.RefundEvent
import com.melvolio.order_module.mvp.contract.RefundContract
import com.melvolio.order_module.mvp.presenter.RefundPresenter

import org.greenrobot.eventbus.EventBus

class RefundActivity : BaseTitleMvpActivity<RefundContract.View, RefundPresenter>(),RefundContract.View {

    override fun getLayoutId(): Int {
        return R.layout.order_activity_refund
    }

    override fun initData() {

    }

    override fun initListener() {
        super.initListener()
        findViewById<TextView>(R.id.tv_refund).singleClick {
            // Only an empty field is rejected; a reason made only of spaces passes this check.
            if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_reason).text.toString())){
                ToastTool.showToast("请输入退款原因")
            }else{
                // Without an "orderId" extra, nothing is sent and no message is shown.
                intent.getStringExtra("orderId")?.let {
                    mPresenter?.refund(it,findViewById<EditText>(R.id.et_reason).text.toString())
                }
            }

        }

    }

    override fun createPresenter(): RefundPresenter {
        return RefundPresenter()
    }

    override fun refund() {
        ToastTool.showToast("申请成功")
        // Posted before `finish()`, so subscribers are notified while this screen is still
        // closing.
        EventBus.getDefault().post(RefundEvent())
        finish()
    }

    override fun setTitle(): String {
        return "申请退款"
    }

    companion object {

        /**
         * The "orderId" key must match the one read in the click handler.
         */
        fun startActivity(context: Context,orderId:String){
            context.startActivity(Intent(context,RefundActivity::class.java).apply {
                putExtra("orderId",orderId)
            })
        }
    }
}
