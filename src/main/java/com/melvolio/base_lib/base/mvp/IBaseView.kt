/*
 * Callbacks a presenter uses to drive its view's loading, content, message and session states.
 */
package com.melvolio.base_lib.base.mvp

interface IBaseView {
    /** 错误界面 */
    fun showError()

    /** 网络不好 */
    fun showNoNetwork()

    // 有的时候我们可能会让一个进度条在显示一段时间后 自动消失
    fun dismissDelayLoading(loading: String)

    /**
     * Callers may omit the text, and overrides inherit this default.
     */
    fun showLoading(loading: String = "加载中")

    fun dismissLoading()

    fun showSuccess(msg: String)

    fun showErrorMsg(msg: String?)

    fun showLoadingContent()

    fun showContent()

    fun tokenFailure()//token过期
}
