/*
 * Base for MVP activities with a title bar. initView builds the loading popup into BaseActivity's
 * xloading and attaches the presenter, and onDestroy detaches it. The IBaseView callbacks use that
 * popup, the stateLayout from BaseTitleActivity, toasts, and a return to login.
 */
package com.melvolio.base_lib.base.mvp

import android.os.Bundle

import com.alibaba.android.arouter.launcher.ARouter
import com.melvolio.base_lib.base.BaseTitleActivity
import com.melvolio.base_lib.manager.MyActivityManager
import com.melvolio.base_lib.mmkv.LoginHelp
import com.melvolio.base_lib.toast.ToastTool
import com.lxj.xpopup.XPopup

abstract class BaseTitleMvpActivity<V : IBaseView, P : IBasePresenter<in V>> : BaseTitleActivity(),
    IBaseView {
    var mPresenter: P? = null
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        //相同加载页
        xloading =
            XPopup.Builder(mActivity).hasShadowBg(false).dismissOnTouchOutside(false)
                .asLoading("加载中")
        mPresenter = createPresenter()
        mPresenter?.attachView(this as V)
    }

    /**创建P层**/
    abstract fun createPresenter(): P

    override fun showError() {
    }

    override fun showNoNetwork() {
    }

    override fun dismissDelayLoading(loading: String) {

    }

    override fun showLoading(loading: String) {
        xloading?.setTitle(loading)
        xloading?.show()
    }

    override fun dismissLoading() {
        xloading?.dismiss()
    }

    override fun showSuccess(msg: String) {
        ToastTool.showToast(msg)
    }

    override fun showErrorMsg(msg: String?) {
        msg?.let { ToastTool.showToast(it) }
    }

    override fun showLoadingContent() {
        // stateLayout is set in setContentView, which BaseActivity.onCreate calls before initView,
        // so it is initialized before presenter callbacks arrive.
        stateLayout.showLoading()
    }

    override fun showContent() {
        stateLayout.showContent()

    }

    override fun tokenFailure() {
        MyActivityManager.getInstance().removeAllActivity()
        ARouter.getInstance().build("/login/login_main").navigation()
        LoginHelp.removeToken()
    }


    override fun onDestroy() {
        super.onDestroy()
        mPresenter?.detachView()
    }
}
