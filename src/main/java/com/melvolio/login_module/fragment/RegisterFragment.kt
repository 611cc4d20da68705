/*
 * Registers a user in two steps against RegisterPresenter: the send button requests a verification
 * code for the phone, and the register button submits code, invite code, phone and password. The
 * presenter calls back getRegisterCode() to start a countdown on the send button and register()
 * with the login response on success. The countdown timer is a field shared between those
 * callbacks and onDestroy, which ends it and drops the reference.
 */
package com.melvolio.login_module.fragment

import android.text.TextUtils
import android.view.View
import com.melvolio.base_lib.base.mvp.BaseMvpFragment
import com.melvolio.base_lib.ext.singleClick
import com.melvolio.base_lib.mmkv.LoginHelp
import com.melvolio.base_lib.toast.ToastTool
import com.melvolio.common_lib.arouter.MainRouterTable
import com.melvolio.common_lib.arouter.ShopH5RouterTable
import com.melvolio.login_module.R
import com.melvolio.login_module.bean.LoginResponseBean
import com.melvolio.login_module.mvp.contract.RegisterContract
import com.melvolio.login_module.mvp.presenter.RegisterPresenter
import com.melvolio.mine_module.widget.CountDownTimerUtils
import kotlinx.android.synthetic.main.login_layout_register.*

class RegisterFragment : BaseMvpFragment<RegisterContract.View, RegisterPresenter>(),
    RegisterContract.View {

    companion object {
        fun newInstance(): RegisterFragment {
            val fragment = RegisterFragment()
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.login_layout_register
    }

    override fun lazyLoad() {

    }

    override fun initListener() {
        super.initListener()
        // Only emptiness is checked here, so any non-empty text is sent as the phone number.
        tv_send.singleClick {
            if (TextUtils.isEmpty(et_phone.text.toString())) {
                ToastTool.showToast("请输入正确的手机号")
                return@singleClick
            }
            mPresenter?.getRegisterCode(et_phone.text.toString())
        }
        // The selected state of this image is the only record of whether the agreements were
        // accepted; the register check reads it back.
        img_select.singleClick {
            img_select.isSelected = !img_select.isSelected
        }
        tv_register.singleClick {
            if (TextUtils.isEmpty(et_phone.text.toString())) {
                ToastTool.showToast("请输入正确的手机号")
                return@singleClick
            }
            if (TextUtils.isEmpty(et_code.text.toString())) {
                ToastTool.showToast("请输入验证码")
                return@singleClick
            }
            if (TextUtils.isEmpty(et_password.text.toString())) {
                ToastTool.showToast("请输入密码")
                return@singleClick
            }
            // Checks run in field order, so the user sees one toast for the first problem only.
            if (!img_select.isSelected) {
                ToastTool.showToast("请勾选用户协议和隐私协议")
                return@singleClick
            }
            // The invite code is optional; an empty field leaves it as an empty string rather than
            // null.
            var inviteCode: String = ""
            if (!TextUtils.isEmpty(et_invite_code.text.toString())) {
                inviteCode = et_invite_code.text.toString()
            }
            // Argument order matters: code, invite code, phone, then password.
            mPresenter?.register(
                et_code.text.toString(),
                inviteCode,
                et_phone.text.toString(),
                et_password.text.toString()
            )

        }

        // Both agreement links open the same screen and differ only in the integer passed, 0 here
        // and 1 below.
        tv_userAgreementUrl.singleClick {
           ShopH5RouterTable.startAgreeMentActivity(0)

        }
        tv_userPrivacyPolicyUrl.singleClick {
            ShopH5RouterTable.startAgreeMentActivity(1)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // onFinish is called directly to end the countdown, and the field is cleared so no later
        // callback reuses it.
        if (mCountDownTimerUtils != null) {
            mCountDownTimerUtils!!.onFinish()
            mCountDownTimerUtils=null
        }
    }
    private var mCountDownTimerUtils: CountDownTimerUtils? = null
    // The first code request creates the timer; later requests reuse it and rebind it to tv_send
    // before restarting.
    override fun getRegisterCode() {
        if (mCountDownTimerUtils == null) {
            mCountDownTimerUtils = CountDownTimerUtils(tv_send)
        } else {
            mCountDownTimerUtils?.setTextView(tv_send)
        }
        mCountDownTimerUtils?.start()
    }

    // The token is stored before the main screen starts, and this activity is finished after it is
    // launched.
    override fun register(responseBean: LoginResponseBean) {
        ToastTool.showToast("注册成功")
        LoginHelp.setToken(responseBean.token)
        MainRouterTable.startMainActivity()
        activity?.finish()

    }

    override fun createPresenter(): RegisterPresenter {
        return RegisterPresenter()
    }
}
