/*
 * Chooses the first screen at launch. When LoginHelp.isFirst is true it routes straight to login
 * or main and finishes. Otherwise it shows PrivacyPopup: agreeing routes the same way, and
 * cancelling closes every activity tracked by MyActivityManager without any network request.
 */
package com.melvolio.main_module.activity

import com.melvolio.base_lib.base.BaseActivity
import com.melvolio.base_lib.manager.MyActivityManager
import com.melvolio.base_lib.mmkv.LoginHelp
import com.melvolio.common_lib.arouter.LoginRouterTable
import com.melvolio.common_lib.arouter.MainRouterTable
import com.melvolio.main_module.PrivacyPopup
import com.melvolio.main_module.R
import com.lxj.xpopup.XPopup

class SplashActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.main_activity_splash
    }

    override fun initData() {
        val isFirst = LoginHelp.isFirst
        if (isFirst)
        {
            // An empty token routes to login, and any other value routes to main.
            if (LoginHelp.token.equals("")) {
                LoginRouterTable.startLoginActivity()
            } else {
                MainRouterTable.startMainActivity()
            }
            // Removes the splash so that back from the next screen does not return to it.
            finish()
        }else{
            // Inside this else branch isFirst is already false, so this check always passes.
            if (!isFirst)
            {
                // The popup cannot be dismissed by touching outside, so the user must pick agree
                // or cancel.
                XPopup.Builder(mActivity)
                    .dismissOnTouchOutside(false)
                    .isRequestFocus(false)
                    .asCustom(PrivacyPopup(mActivity).apply {
                        setPopupSelect(object : PrivacyPopup.SelectPopupListener {
                            override fun selectOk() {
                                if (LoginHelp.token.equals("")) {
                                    LoginRouterTable.startLoginActivity()
                                } else {
                                    MainRouterTable.startMainActivity()
                                }
                                // Finished only after routing, so cancelling never opens the login
                                // or main screens.
                                finish()
                            }
                            override fun selectCancel() {
                                //取消,直接退出应用不去请求网络
                                MyActivityManager.getInstance().removeAllActivity()
                            }

                        })
                    }).show()
            }
        }
    }

}
