/*
 * Presenter base that holds the attached view and collects RxJava subscriptions, so that
 * detachView can drop the view and dispose the subscriptions together.
 */
package com.melvolio.base_lib.base.mvp

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

open class BaseRxPresenter<V : IBaseView> : IBasePresenter<V> {
    var mView: V? = null
        private set
    private var compositeDisposable: CompositeDisposable? = null

    /**
     * 用于RxJava，添加订阅
     *
     * @param disposable
     */
    fun addSubScription(disposable: Disposable) {
        // The container is created on first use, so a presenter with no subscriptions never
        // allocates one.
        compositeDisposable ?: let {
            compositeDisposable = CompositeDisposable()
        }
        compositeDisposable?.add(disposable);
    }

    override fun attachView(view: V) {
        this.mView = view
    }

    override fun detachView() {
        this.mView = null
        if (compositeDisposable?.isDisposed == false) compositeDisposable?.clear()
    }

}
