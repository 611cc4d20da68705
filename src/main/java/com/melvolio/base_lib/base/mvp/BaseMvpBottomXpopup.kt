/*
 * Base for bottom popups that act as an MVP view. The presenter is created and attached when the
 * popup's onCreate runs and detached in dismiss. Every IBaseView callback is left empty for
 * subclasses to override.
 */
package com.melvolio.base_lib.base.mvp

import android.content.Context

import com.lxj.xpopup.core.BottomPopupView

abstract class BaseMvpBottomXpopup<V : IBaseView, P : IBasePresenter<in V>>(context: Context) :
    BottomPopupView(context),
    IBaseView {
    var mPresenter: P? = null
    override fun onCreate() {
        super.onCreate()
        mPresenter = createPresenter()
        // Requires the subclass to implement V, because this cast is unchecked.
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
    }

    override fun showLoadingContent() {
    }

    override fun showContent() {
    }

    override fun tokenFailure() {
    }

    override fun dismiss() {
        super.dismiss()
        mPresenter?.detachView()
    }
}
