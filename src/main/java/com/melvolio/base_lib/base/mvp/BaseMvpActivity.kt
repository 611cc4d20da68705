/*
 * Base for MVP activities. The presenter from createPresenter is attached in initView and detached
 * in onDestroy. The IBaseView callbacks show toasts for messages and return to the login route
 * when the token fails; the other callbacks do nothing.
 */
package com.melvolio.base_lib.base.mvp

import android.os.Bundle

import com.alibaba.android.arouter.launcher.ARouter
import com.melvolio.base_lib.base.BaseActivity
import com.melvolio.base_lib.manager.MyActivityManager
import com.melvolio.base_lib.mmkv.LoginHelp
import com.melvolio.base_lib.toast.ToastTool

abstract class BaseMvpActivity<V : IBaseView, P : IBasePresenter<in V>> : BaseActivity(), IBaseView {
    var mPresenter: P? = null

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        mPresenter = createPresenter()
        // The unchecked cast requires the subclass to implement V. initData runs after initView,
        // so mPresenter is already set when initData runs.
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

    }

    override fun dismissLoading() {
    }

    override fun showSuccess(msg: String) {
        ToastTool.showToast(msg)
    }

    override fun showErrorMsg(msg: String?) {
        msg?.let { ToastTool.showToast(it) }
    }

    override fun showLoadingContent() {
    }

    override fun showContent() {
    }

    override fun tokenFailure() {
        // Calls removeAllActivity, navigates to the login route, then removes the stored token, in
        // that order.
        MyActivityManager.getInstance().removeAllActivity()
        ARouter.getInstance().build("/login/login_main").navigation()
        LoginHelp.removeToken()
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter?.detachView()
    }
}
