/*
 * Password-change screen that works like the trade-password screen but also sends the mobile
 * number, opened by its ARouter path or by startActivity. tv_send asks ModifypwPresenter for a
 * verification code, and the captcha() callback starts or rebinds a countdown on tv_send.
 * tv_setting checks the mobile number, the code and both new-password fields, then calls resetpw.
 * The resetpw() view callback shows a success toast and finishes the activity.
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
import com.melvolio.mine_module.mvp.contract.ModifypwContract
import com.melvolio.mine_module.mvp.presenter.ModifypwPresenter
import com.melvolio.mine_module.widget.CountDownTimerUtils
import kotlinx.android.synthetic.main.mine_activity_modify_pw.*

@Route(path = MineRouterTable.ROUTER_MODIFYPW_MAIN)
class ModfiypwActivity : BaseTitleMvpActivity<ModifypwContract.View, ModifypwPresenter>(), ModifypwContract.View {

    // Null until the first captcha() callback, reused after that, and cleared in onDestroy.
    private var mCountDownTimerUtils: CountDownTimerUtils? = null

    override fun resetpw() {
        ToastTool.showToast("设置成功")
        finish()
    }

    // One timer is reused across repeated requests and pointed at the current tv_send each time
    // before it starts again.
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

    override fun createPresenter(): ModifypwPresenter {
        return ModifypwPresenter()
    }

    companion object {
        fun startActivity(context: Context) {
            val intent = Intent(context, ModfiypwActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Calls onFinish on the timer if one exists, then drops the reference.
        mCountDownTimerUtils?.onFinish()
        mCountDownTimerUtils = null
    }

    override fun getLayoutId(): Int {
        return R.layout.mine_activity_modify_pw
    }

    override fun initData() {
    }

    override fun setTitle(): String {
        return "修改密码"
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
            if (TextUtils.isEmpty(tv_mobile.text.toString())) {
                ToastTool.showToast("请输入手机号")
                return@singleClick
            }

            if (TextUtils.isEmpty(et_v_code.text.toString())) {
                ToastTool.showToast(getString(R.string.mine_modfiy_tpw_hint_code))
                return@singleClick
            }

            if (TextUtils.isEmpty(et_new_pw.text.toString())) {
                ToastTool.showToast("请输入新密码")
                return@singleClick
            }

            if (TextUtils.isEmpty(et_new_pw_again.text.toString())) {
                ToastTool.showToast("请再次输入新密码")
                return@singleClick
            }

            // Plain string comparison, done once both fields are known to be non-empty: abc123 and
            // abc124, for example, stop here with the mismatch toast.
            if (et_new_pw.text.toString() != et_new_pw_again.text.toString()) {
                ToastTool.showToast("两次输入的密码不一致")
                return@singleClick
            }

            // The arguments go in the order new password, mobile, code, which differs from the
            // order of the checks above.
            mPresenter?.resetpw(et_new_pw.text.toString(),tv_mobile.text.toString(),et_v_code.text.toString())
        }
    }


}
