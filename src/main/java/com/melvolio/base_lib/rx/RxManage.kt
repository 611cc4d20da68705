/*
 * Gives Singles a transformer that subscribes on the IO scheduler and delivers results on the
 * Android main thread.
 */
package com.melvolio.base_lib.rx

import io.reactivex.SingleTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object RxManage {
    /** 子线程请求，主线程回调 */
    fun <T> rxSchedulerSingleHelper(): SingleTransformer<T, T> = SingleTransformer {
        it.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }
}
