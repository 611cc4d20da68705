/*
 * Collects a phone number and password, checks that neither is empty, then hands them to
 * LoginPresenter. The presenter answers through the LoginContract.View callback login(), which
 * stores the returned token, closes the hosting activity and routes to the main screen. The forget
 * link opens ModifyPasswordActivity instead. The presenter is built by createPresenter() and
 * reached through mPresenter from the base class.
 */
package com.melvolio.login_module.fragment

import android.text.TextUtils
import android.view.View
import com.melvolio.base_lib.base.mvp.BaseMvpFragment
import com.melvolio.base_lib.ext.singleClick
import com.melvolio.base_lib.mmkv.LoginHelp
import com.melvolio.base_lib.toast.ToastTool
import com.melvolio.common_lib.arouter.MainRouterTable
import com.melvolio.login_module.R
import com.melvolio.login_module.activity.ModifyPasswordActivity
import com.melvolio.login_module.bean.LoginResponseBean
import com.melvolio.login_module.mvp.contract.LoginContract
import com.melvolio.login_module.mvp.presenter.LoginPresenter
import kotlinx.android.synthetic.main.login_layout_main.*

class LoginFragment : BaseMvpFragment<LoginContract.View, LoginPresenter>(), LoginContract.View {

    companion object {
        fun newInstance(): LoginFragment {
            val fragment = LoginFragment()
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.login_layout_main
    }

    override fun lazyLoad() {

    }

    override fun initListener() {
        super.initListener()
        // Each check stops the click with a toast, so the presenter is only called once both
        // fields hold text; whitespace-only input passes, since isEmpty checks length only.
        tv_login.singleClick {
            if (TextUtils.isEmpty(et_phone.text.toString())) {
                ToastTool.showToast("请输入手机号")
                return@singleClick
            }
            if (TextUtils.isEmpty(et_password.text.toString())) {
                ToastTool.showToast("请输入密码")
                return@singleClick
            }
            // The safe call skips the request silently if the base class has no presenter
            // attached.
            mPresenter?.login(et_phone.text.toString(), et_password.text.toString())
        }

        tv_forget.singleClick {
            ModifyPasswordActivity.startActivity(mActivity)
        }

    }

    // The token is saved before navigation, so the main screen can read it when it starts.
    override fun login(responseBean: LoginResponseBean) {
        LoginHelp.setToken(responseBean.token)
        activity?.finish()
        MainRouterTable.startMainActivity()
    }

    override fun createPresenter(): LoginPresenter {
        return LoginPresenter()
    }
}
