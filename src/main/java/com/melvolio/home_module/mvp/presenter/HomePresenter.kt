/*
 * Loads home screen data over RxJava in three ways. index fetches banners, GetGrouponAndMall
 * fetches groupon records and mall items, and home runs both requests and merges them into one
 * response. Each request checks errno: Success data goes to the matching view callback, LOSTTOKEN
 * goes to tokenFailure, and other codes go to showErrorMsg. Thrown errors go to ExceptionHandle,
 * and each subscription is passed to addSubScription.
 */
package com.melvolio.home_module.mvp.presenter

import com.melvolio.base_lib.base.mvp.BaseRxPresenter
import com.melvolio.base_lib.rx.RxManage
import com.melvolio.home_module.api.HomeService
import com.melvolio.home_module.bean.HomeBean
import com.melvolio.home_module.mvp.contract.HomeContract
import com.melvolio.network_lib.BaseResponseBean
import com.melvolio.network_lib.RetrofitManager
import com.melvolio.network_lib.StatusCode
import com.melvolio.network_lib.except.ExceptionHandle

import io.reactivex.Single

class HomePresenter : BaseRxPresenter<HomeContract.View>(), HomeContract.Presenter {
    /**
     * Shows no loading state; on success, HomeFragment's index callback goes on to call
     * GetGrouponAndMall.
     */
    override fun index() {
        val subscription = RetrofitManager.create(HomeService::class.java)
            .index()
            .compose(RxManage.rxSchedulerSingleHelper())
            .subscribe ({
                when (it.errno) {
                    StatusCode.Success -> {
                        mView?.index(it.data.banner.toMutableList())
                    }
                    StatusCode.LOSTTOKEN -> mView?.tokenFailure()
                    else -> {
                        mView?.showErrorMsg(it.errmsg)
                    }
                }
            },{
                ExceptionHandle.handleException(it,mView)
            })
        addSubScription(subscription)
    }



    override fun GetGrouponAndMall() {
        val subscription = RetrofitManager.create(HomeService::class.java)
            .GetGrouponAndMall(1,5)
            .compose(RxManage.rxSchedulerSingleHelper())
            .subscribe ({
                when (it.errno) {
                    StatusCode.Success -> {
                        // Both lists are copied into new MutableLists before they reach the view.
                        mView?.GetGrouponAndMall(it.data.groupon.records.toMutableList(),it.data.mall.toMutableList())
                    }
                    StatusCode.LOSTTOKEN -> mView?.tokenFailure()
                    else -> {
                        mView?.showErrorMsg(it.errmsg)
                    }
                }
            },{
                ExceptionHandle.handleException(it,mView)
            })
        addSubScription(subscription)
    }

    override fun home() {
        mView?.showLoadingContent()
        // Single.zip waits for both answers before combining them. If either request errors, the
        // whole zip errors and goes to ExceptionHandle with no partial data.
        val observable = Single.zip(
            RetrofitManager.create(HomeService::class.java)
                .GetGrouponAndMall(1,5),
            RetrofitManager.create(HomeService::class.java)
                .index()
        ) {
                g,b->
            // The first answer with a non-zero errno stands for both; data is read only when both succeed.
            val failed = if (g.errno != StatusCode.Success) g else b
            // Example: if the groupon request succeeds and index returns LOSTTOKEN, index is
            // picked, giving LOSTTOKEN with null data. If both succeed, index is also picked, and
            // its Success keeps a HomeBean built from both data parts.
            BaseResponseBean(failed.errno, failed.errmsg, if (failed.errno == StatusCode.Success) HomeBean(g.data,b.data) else null)
        }
        val subscription = observable.compose(RxManage.rxSchedulerSingleHelper())
            .subscribe({
                when (it.errno) {
                    StatusCode.Success -> {
                        // A missing level anywhere in a chain turns that list into null, which
                        // HomeFragment treats as an absent row.
                        mView?.home(it.data?.group?.groupon?.records?.toMutableList(),it.data?.group?.mall?.toMutableList(),it.data?.index?.banner?.toMutableList())
                        mView?.showContent()
                    }
                    StatusCode.LOSTTOKEN -> mView?.tokenFailure()
                    else -> {
                        // Clears the loading state started above before showing the message; the
                        // LOSTTOKEN branch does not.
                        mView?.showContent()
                        mView?.showErrorMsg(it.errmsg)
                    }
                }
            },{
                ExceptionHandle.handleException(it,mView)
            })
        addSubScription(subscription)
    }
}
