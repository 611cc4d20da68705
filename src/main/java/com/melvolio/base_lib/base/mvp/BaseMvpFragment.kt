/*
 * Base for MVP fragments built on the lazy-loading BaseFragment. initView builds a shared loading
 * popup and attaches the presenter, and onDestroy dismisses the popup and detaches the presenter.
 * The IBaseView callbacks use the popup for blocking loads and stateLayout for in-page loading and
 * content. They show toasts for messages and return to login when the token fails.
 */
package com.melvolio.base_lib.base.mvp

import android.os.Bundle
import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.melvolio.base_lib.base.BaseFragment
import com.melvolio.base_lib.manager.MyActivityManager
import com.melvolio.base_lib.mmkv.LoginHelp
import com.melvolio.base_lib.toast.ToastTool
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.impl.LoadingPopupView

abstract class BaseMvpFragment<V : IBaseView, P : IBasePresenter<in V>> : BaseFragment(), IBaseView {
    var mPresenter: P? = null
    private var xloading: LoadingPopupView? = null


    /**
     * BaseFragment calls this from onViewCreated before lazyLoad, so the presenter and the popup
     * exist when data loading starts.
     */
    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        //相同加载页
        xloading = XPopup.Builder(mActivity)
            .dismissOnTouchOutside(false)
            .hasShadowBg(false)
            .asLoading("加载中..")

        mPresenter = createPresenter()
        mPresenter?.attachView(this as V)
    }

    /**创建P层**/
    abstract fun createPresenter(): P

    override fun onDestroy() {
        super.onDestroy()
        xloading?.dismiss()
        mPresenter?.detachView()
    }

    override fun dismissDelayLoading(loading: String) {

    }

    override fun showError() {

    }

    override fun showNoNetwork() {

    }

    override fun showLoading(loading: String) {
        // Each call replaces the title, so the popup shows the text from the latest call.
        xloading?.setTitle(loading)?.show()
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
        stateLayout?.showLoading()
    }

    override fun showContent() {
        stateLayout?.showContent()
    }

    /** token过期 */
    override fun tokenFailure() {
        MyActivityManager.getInstance().removeAllActivity()
        ARouter.getInstance().build("/login/login_main").navigation()
        LoginHelp.removeToken()
    }

}
