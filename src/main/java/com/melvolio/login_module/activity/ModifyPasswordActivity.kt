/*
 * Screen for resetting a password with a phone verification code, working through ResetPresenter
 * and ResetContract. The send button checks the phone field and asks the presenter for a code, and
 * the presenter's getResetCode callback starts a countdown on that button. The modify button
 * checks phone, code and password and passes them to the presenter's Reset. The Reset callback
 * shows a success toast and closes the screen.
 */
package com.melvolio.login_module.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.melvolio.base_lib.base.mvp.BaseTitleMvpActivity
import com.melvolio.base_lib.ext.singleClick
import com.melvolio.base_lib.toast.ToastTool
import com.melvolio.login_module.R
import com.melvolio.login_module.mvp.contract.ResetContract
import com.melvolio.login_module.mvp.presenter.ResetPresenter
import com.melvolio.mine_module.widget.CountDownTimerUtils
import kotlinx.android.synthetic.main.login_activity_modify_password.*

/**
 * 修改密码
 */
class ModifyPasswordActivity : BaseTitleMvpActivity<ResetContract.View, ResetPresenter>(), ResetContract.View {

    // Created on the first code callback and reused after that; cleared in onDestroy.
    private var mCountDownTimerUtils: CountDownTimerUtils? = null

    companion object {
        /**
         * No extras are passed, so the screen needs no input from its caller.
         */
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, ModifyPasswordActivity::class.java))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // onFinish is called directly before the reference is dropped, in case a countdown is
        // still running when the activity is destroyed.
        if (mCountDownTimerUtils != null) {
            mCountDownTimerUtils!!.onFinish()
            mCountDownTimerUtils = null
        }
    }

    override fun setTitle(): String {
        return getString(R.string.login_modify_title)
    }

    override fun getLayoutId(): Int {
        return R.layout.login_activity_modify_password
    }

    override fun initData() {
    }

    override fun initListener() {
        super.initListener()
        // Clicks within 1000 ms of the previous one are ignored
        tv_send.singleClick {
            // Only emptiness is checked, so whitespace or malformed numbers reach the presenter
            // unchanged.
            if (TextUtils.isEmpty(et_phone.text.toString())) {
                ToastTool.showToast("请输入手机号")
                return@singleClick
            }
            mPresenter?.getresetCode(et_phone.text.toString())
        }

        tv_modify.singleClick {
            // The checks run in the order phone, code, password, and the first empty field stops
            // the click with its own toast. For example, if both code and password are empty, only
            // the code prompt appears.
            if (TextUtils.isEmpty(et_phone.text.toString())) {
                ToastTool.showToast("请输入手机号")
                return@singleClick
            }
            if (TextUtils.isEmpty(et_vcode.text.toString())) {
                ToastTool.showToast("请输入验证码")
                return@singleClick
            }
            if (TextUtils.isEmpty(et_pwd.text.toString())) {
                ToastTool.showToast("请输入密码")
                return@singleClick
            }

            // The arguments go in the order password, phone, code, which differs from the order of
            // the fields on screen.
            mPresenter?.Reset(et_pwd.text.toString(), et_phone.text.toString(), et_vcode.text.toString())
        }
    }

    override fun createPresenter(): ResetPresenter {
        return ResetPresenter()
    }

    override fun getResetCode() {
        // A repeat request reuses the existing timer and points it at tv_send again before
        // restarting it.
        if (mCountDownTimerUtils == null) {
            mCountDownTimerUtils = CountDownTimerUtils(tv_send)
        } else {
            mCountDownTimerUtils!!.setTextView(tv_send)
        }
        mCountDownTimerUtils!!.start()
    }

    override fun Reset() {
        ToastTool.showToast("修改成功")
        finish()
    }

}
