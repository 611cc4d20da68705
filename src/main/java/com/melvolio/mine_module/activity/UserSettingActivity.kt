/*
 * Shows the user centre. `initData` asks the presenter for the profile, and the `info` callback
 * fills in the avatar, phone number and nickname. The same callback also wires the two
 * password-change entries. The logout row shows a confirmation dialog, then a loading dialog, and
 * after a 2000 ms delayed dismissal it clears the tracked activities, removes the stored token and
 * opens the login screen.
 */
package com.melvolio.mine_module.activity

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.widget.LinearLayout
import android.widget.TextView
import com.melvolio.base_lib.base.mvp.BaseTitleMvpActivity
import com.melvolio.base_lib.ext.singleClick
import com.melvolio.base_lib.manager.MyActivityManager
import com.melvolio.base_lib.mmkv.LoginHelp
import com.melvolio.common_lib.arouter.LoginRouterTable
import com.melvolio.common_lib.imageload.GlideImageLoader
import com.melvolio.mine_module.R
import com.melvolio.mine_module.bean.UserBean
import com.melvolio.mine_module.mvp.contract.UserSettingContract
import com.melvolio.mine_module.mvp.presenter.UserSettingPresenter

/**
 * 用户中心
 */
class UserSettingActivity : BaseTitleMvpActivity<UserSettingContract.View, UserSettingPresenter>(),
    UserSettingContract.View {

    companion object{
        fun startActivity(context: Context){
            context.startActivity(Intent(context,UserSettingActivity::class.java))
        }
    }

    override fun setTitle(): String = getString(R.string.mine_user_main)

    override fun getLayoutId(): Int = R.layout.mine_activity_user_setting

    override fun initData() {
        mPresenter?.info()
    }

    override fun initListener() {
        super.initListener()
        findViewById<LinearLayout>(R.id.ll_logout).singleClick {
            AlertDialog.Builder(mActivity)
                .setTitle("提示")
                .setMessage("是否退出登录?")
                .setPositiveButton("退出") { dialog, i ->
                    xloading?.show()
                    xloading?.setTitle("退出中..")
                    xloading?.delayDismissWith(2000){
                        // These three steps run only inside the dismissal callback, after the 2000
                        // ms delay.
                        MyActivityManager.getInstance().removeAllActivity()
                        LoginHelp.removeToken()
                        LoginRouterTable.startLoginActivity()
                    }
                }.show()
        }
    }

    override fun createPresenter(): UserSettingPresenter{
        return UserSettingPresenter();
    }

    /**
     * Avatar loading, the text fields and the two password-change listeners are all set here.
     * Until profile data arrives, those rows have no click handler from this class.
     */
    override fun info(responseBean: UserBean) {
        val avatar = responseBean.avatar
        GlideImageLoader.displayCircleImage(mActivity, avatar, findViewById(R.id.img_head))
        findViewById<TextView>(R.id.tv_user_id).setText(responseBean.mobile)
        findViewById<TextView>(R.id.tv_nickname).setText(responseBean.nickName)
        findViewById<LinearLayout>(R.id.ll_setting_tpw).singleClick {
            ModfiyTpwActivity.startActivity(mActivity)
        }
        findViewById<LinearLayout>(R.id.ll_set_pw).singleClick {
            ModfiypwActivity.startActivity(mActivity)
        }

    }
}
