/*
 * Shows the user's Alipay account and real name and saves edits to them through AlipayPresenter.
 * initData asks the presenter for the stored values, and the presenter answers through
 * getAliPayInfo, which fills the two text fields. The save button checks both fields and then
 * hands them to the presenter. The presenter's success callback, modifyAlipayInfo, shows a toast
 * and closes the screen.
 */
package com.melvolio.wallet_module.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.melvolio.common_lib.arouter.WalletRouterTable
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.widget.EditText
import android.widget.TextView
import com.melvolio.base_lib.base.mvp.BaseTitleMvpActivity
import com.melvolio.base_lib.ext.singleClick
import com.melvolio.base_lib.toast.ToastTool
import com.melvolio.wallet_module.R
import com.melvolio.wallet_module.bean.AliPayBean
import com.melvolio.wallet_module.mvp.contract.AlipayContract
import com.melvolio.wallet_module.mvp.presenter.AlipayPresenter

@Route(path = WalletRouterTable.ROUTER_ALIPAY_MAIN)
class AliPayActivity:BaseTitleMvpActivity<AlipayContract.View,AlipayPresenter>(),AlipayContract.View{


    override fun setTitle(): String {
        return getString(R.string.wallet_alipay_title)
    }

    companion object {
        fun startActivity(context: Context) {
            val intent = Intent(context, AliPayActivity::class.java)
            context.startActivity(intent)
        }
    }
    override fun getLayoutId(): Int {
        return R.layout.wallet_activity_alipay
    }

    override fun initData() {
        mPresenter?.getAliPayInfo()
    }

    override fun createPresenter(): AlipayPresenter {
        return AlipayPresenter()
    }

    override fun getAliPayInfo(responseBean: AliPayBean?) {
        // A null response leaves both fields as they are, so the form stays blank for the user to
        // fill in.
        responseBean?.let{
            findViewById<EditText>(R.id.et_id).setText(it.account)

            findViewById<EditText>(R.id.et_name).setText(it.realName)
        }

    }

    override fun initListener() {
        super.initListener()
        findViewById<TextView>(R.id.tv_save).singleClick {
            val id = findViewById<EditText>(R.id.et_id)
            val name = findViewById<EditText>(R.id.et_name)
            // Checks run in order and stop at the first empty field, so only one hint is shown.
            // Text is not trimmed, so a field holding only spaces passes.
            if (TextUtils.isEmpty(id.text.toString())){
                ToastTool.showToast(getString(R.string.wallet_alipay_id_hint))
            }else if (TextUtils.isEmpty(name.text.toString())){
                ToastTool.showToast(getString(R.string.wallet_alipay_name_hint))
            }else{
                // Both fields are read again here and sent exactly as typed.
                mPresenter?.modifyAlipayInfo(findViewById<EditText>(R.id.et_id).text.toString(),findViewById<EditText>(R.id.et_name).text.toString())
            }
        }

    }

    /**
     * Closing the screen after success means nothing needs to be refreshed here.
     */
    override fun modifyAlipayInfo() {
        ToastTool.showToast("设置成功")
        finish()
    }
}
