/*
 * Screen for setting a trade password with a verification code, opened by its ARouter path or by
 * startActivity. Tapping tv_send asks ModifyTpwPresenter for a code for the entered mobile number,
 * and the presenter's captcha() callback then runs a countdown on tv_send. Tapping tv_setting
 * checks the fields in order and passes the code and password to the presenter. Its
 * updateTradePassword() callback shows a success toast and closes the screen. The countdown timer
 * is the only state the screen keeps, and it is released in onDestroy.
 */
package com.melvolio.mine_module.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.melvolio.common_lib.arouter.MineRouterTable
import android.content.Context
import android.content.Intent
import android.text.TextUtils

import com.melvolio.base_lib.base.mvp.BaseTitleMvpActivity
import com.melvolio.base_lib.ext.singleClick
import com.melvolio.base_lib.toast.ToastTool
import com.melvolio.mine_module.R
import com.melvolio.mine_module.mvp.contract.ModifyTpwContract
import com.melvolio.mine_module.mvp.presenter.ModifyTpwPresenter
import com.melvolio.mine_module.widget.CountDownTimerUtils
import kotlinx.android.synthetic.main.mine_activity_modify_tpw.*

@Route(path = MineRouterTable.ROUTER_SETTINGTPW_MAIN)
class ModfiyTpwActivity : BaseTitleMvpActivity<ModifyTpwContract.View, ModifyTpwPresenter>(), ModifyTpwContract.View {

    // Created on the first captcha() callback and reused after that; it is null before then and
    // after onDestroy.
    private var mCountDownTimerUtils: CountDownTimerUtils? = null

    companion object {
        fun startActivity(context: Context) {
            val intent = Intent(context, ModfiyTpwActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Skipped when no code was ever requested; the field is then cleared so the destroyed
        // screen holds no timer.
        mCountDownTimerUtils?.onFinish()
        mCountDownTimerUtils = null
    }

    override fun getLayoutId(): Int {
        return R.layout.mine_activity_modify_tpw
    }

    override fun initData() {
    }

    override fun setTitle(): String {
        return "设置交易密码"
    }

    override fun initListener() {
        super.initListener()
        tv_send.singleClick {
            if (TextUtils.isEmpty(tv_mobile.text.toString())) {
                ToastTool.showToast("请输入手机号")
                return@singleClick
            }

            mPresenter?.captcha(tv_mobile.text.toString())

        }

        tv_setting.singleClick {
            // The checks stop at the first failure, so each tap shows at most one toast; the
            // mobile number is only checked for being non-empty and is not sent with the update.
            if (TextUtils.isEmpty(tv_mobile.text.toString())) {
                ToastTool.showToast("请输入手机号")
                return@singleClick
            }

            if (TextUtils.isEmpty(et_v_code.text.toString())) {
                ToastTool.showToast(getString(R.string.mine_modfiy_tpw_hint_code))
                return@singleClick
            }

            if (TextUtils.isEmpty(et_tpw.text.toString())) {
                ToastTool.showToast(getString(R.string.mine_modfiy_tpw_hint_empty))
                return@singleClick
            }

            // Only the character count is checked: a five-character entry such as 12345 fails
            // here, while any six characters pass.
            if (et_tpw.text.toString().length != 6) {
                ToastTool.showToast(getString(R.string.mine_modfiy_tpw_hint_length))
                return@singleClick
            }

            mPresenter?.updateTradePassword(et_v_code.text.toString(),et_tpw.text.toString())
        }
    }

    override fun updateTradePassword() {
        ToastTool.showToast("设置成功")
        finish()
    }

    override fun captcha() {
        // 判断对象是否为null
        if (mCountDownTimerUtils == null) {
            mCountDownTimerUtils = CountDownTimerUtils(tv_send)
        } else {
            // 重新获取界面中控件,每次倒计时的都是新的控件
            mCountDownTimerUtils?.setTextView(tv_send)
        }
        // 开始倒计时
        mCountDownTimerUtils?.start()

    }

    override fun createPresenter(): ModifyTpwPresenter {
        return ModifyTpwPresenter()
    }
}
