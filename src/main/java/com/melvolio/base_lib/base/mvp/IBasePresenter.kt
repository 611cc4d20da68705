/*
 * Contract a presenter follows to bind and release its view.
 */
package com.melvolio.base_lib.base.mvp

interface IBasePresenter<V : IBaseView> {
    //P层绑定
    fun attachView(view: V)

    //P层解绑
    fun detachView()
}
