/*
 * Drives the group-order list screen: it loads a page of orders, pays for one order and cancels
 * one order, and all three methods follow the same steps. Each builds a GroupService request,
 * composes it with RxManage's single helper, and subscribes with two consumers. One consumer
 * branches on the response errno. The other hands any throwable, together with the current view,
 * to ExceptionHandle. The view is reached through the nullable mView, so a callback that arrives
 * with no view attached does nothing, and each disposable is handed to addSubScription on the base
 * presenter.
 */
package com.melvolio.group_module.mvp.presenter

import com.melvolio.base_lib.base.mvp.BaseRxPresenter
import com.melvolio.base_lib.rx.RxManage
import com.melvolio.base_lib.toast.ToastTool
import com.melvolio.common_lib.enum_.RefreshEnum
import com.melvolio.group_module.api.GroupService
import com.melvolio.group_module.bean.GroupOrderBean
import com.melvolio.group_module.bean.PayOrderBean
import com.melvolio.group_module.mvp.contract.MyGroupOrderContract
import com.melvolio.network_lib.BaseResponseBean
import com.melvolio.network_lib.RetrofitManager
import com.melvolio.network_lib.StatusCode
import com.melvolio.network_lib.bean.BaseListBean
import com.melvolio.network_lib.except.ExceptionHandle

import io.reactivex.functions.Consumer

class MyGroupOrderPresenter :BaseRxPresenter<MyGroupOrderContract.View>(),MyGroupOrderContract.Presenter{
    override fun pinOrderList(current: Int, size: Int,refreshEnum: RefreshEnum) {
        // Only RefreshEnum.INIT shows the full-content loading state; every other RefreshEnum
        // value shows no loading state here.
        when(refreshEnum){
            RefreshEnum.INIT->mView?.showLoadingContent()
            else -> {}
        }
        // current and size go to the server unchanged, so the caller chooses which page is fetched
        // and how large it is.
        val disposable = RetrofitManager.create(GroupService::class.java)
            .pinOrderList(current,size)
            .compose(RxManage.rxSchedulerSingleHelper())
            .subscribe(Consumer<BaseResponseBean<BaseListBean<GroupOrderBean>>> {
                // On success the page's records go to the view before it switches to content;
                // UNTOKEN shows the error state, and any other errno shows the server's errmsg.
                when(it.errno){
                    StatusCode.Success->{
                        mView?.pinOrderList(it.data.records)
                        mView?.showContent()
                    }
                    StatusCode.UNTOKEN-> mView?.showError()
                    else -> mView?.showErrorMsg(it.errmsg)
                }
            }, Consumer<Throwable> {
                ExceptionHandle.handleException(it,mView)
            })
        addSubScription(disposable)
    }

    override fun payPinOrder(id: String, tradePassword: String, payType: Int) {
        mView?.showLoading("")
        // LinkedHashMap keeps the entries in insertion order (id, tradePassword, payType), and its
        // value type is Any because payType is an Int while the other two are Strings.
        val map = LinkedHashMap<String, Any>()
        map["id"] = id
        map["tradePassword"] = tradePassword
        map["payType"]=payType
        val disposable = RetrofitManager.create(GroupService::class.java)
            .payPinOrder(map)
            .compose(RxManage.rxSchedulerSingleHelper())
            .subscribe(Consumer<BaseResponseBean<PayOrderBean>> {
                when(it.errno){
                    // On success the view first gets the PayOrderBean, then a fixed success
                    // message, and the loading dialog is closed last.
                    StatusCode.Success->{
                        mView?.payPinOrder(it.data)
                        mView?.showSuccess("支付成功")
                        mView?.dismissLoading()
                    }
                    StatusCode.LOSTTOKEN->{
                        mView?.tokenFailure()
                    }
                    else ->{
                        // The dialog is closed before errmsg is shown, so the message does not
                        // appear under a loading overlay.
                        mView?.dismissLoading()
                        mView?.showErrorMsg(it.errmsg)
                    }
                }
            }, Consumer<Throwable> {
                ExceptionHandle.handleException(it,mView)
            })
        addSubScription(disposable)
    }

    override fun cancelPinOrder(id:String,position:Int) {
        mView?.showLoading("")
        // A one-entry read-only map is enough here because the order id is the only field sent.
        val map = mapOf("id" to id)
        val disposable = RetrofitManager.create(GroupService::class.java)
            .cancelPinOrder(map)
            .compose(RxManage.rxSchedulerSingleHelper())
            .subscribe(Consumer<BaseResponseBean<String>> {
                when(it.errno){
                    StatusCode.Success->{
                        ToastTool.showToast("取消成功")
                        // position is never sent to the server; it is passed back to the view on
                        // success so that the view can update the matching row.
                        mView?.cancelPinOrder(position)
                        mView?.dismissLoading()
                    }
                    StatusCode.LOSTTOKEN->{
                        mView?.tokenFailure()
                    }
                    else ->{
                        mView?.dismissLoading()
                        mView?.showErrorMsg(it.errmsg)
                    }
                }
            }, Consumer<Throwable> {
                ExceptionHandle.handleException(it,mView)
            })
        addSubScription(disposable)
    }
}
