/*
 * Base for centered popups that act as an MVP view. The presenter is attached in onCreate and
 * detached in dismiss. By default only showErrorMsg does anything: it shows a toast.
 */
package com.melvolio.base_lib.base.mvp

import android.content.Context

import com.melvolio.base_lib.toast.ToastTool
import com.lxj.xpopup.core.CenterPopupView

abstract class BaseMvpCenterXpopup<V : IBaseView, P : IBasePresenter<in V>>(context: Context) :
    CenterPopupView(context),
    IBaseView {
    var mPresenter: P? = null
    override fun onCreate() {
        super.onCreate()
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

    }

    override fun dismissLoading() {
    }

    override fun showSuccess(msg: String) {
    }

    override fun showErrorMsg(msg: String?) {
        // A null message shows nothing.
        msg?.let { ToastTool.showToast(it) }
    }

    override fun showLoadingContent() {
    }

    override fun showContent() {
    }

    override fun tokenFailure() {
    }

    override fun dismiss() {
        // Detaching clears mView in presenters such as BaseRxPresenter, so results that arrive
        // later have no view to reach.
        super.dismiss()
        mPresenter?.detachView()
    }
}
