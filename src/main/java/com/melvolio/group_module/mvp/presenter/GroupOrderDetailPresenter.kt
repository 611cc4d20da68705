/*
 * Drives a single group order's detail screen. Each method sends one GroupService request built by
 * RetrofitManager, composes it with RxManage's single helper and passes the disposable to
 * addSubScription. The success consumer branches on errno, so success, LOSTTOKEN and other codes
 * reach different view callbacks. Thrown errors go to ExceptionHandle together with mView. Every
 * view call is a safe call, so nothing reaches the view while mView is null. Pay, cancel and
 * choose wrap the request in showLoading and dismissLoading, while getwinResult runs without a
 * loading indicator.
 */
package com.melvolio.group_module.mvp.presenter

import com.melvolio.base_lib.base.mvp.BaseRxPresenter
import com.melvolio.base_lib.rx.RxManage
import com.melvolio.base_lib.toast.ToastTool
import com.melvolio.group_module.api.GroupService
import com.melvolio.group_module.bean.GroupOrderBean
import com.melvolio.group_module.bean.PayOrderBean
import com.melvolio.group_module.mvp.contract.GroupOrderDetailContract
import com.melvolio.network_lib.BaseResponseBean
import com.melvolio.network_lib.RetrofitManager
import com.melvolio.network_lib.StatusCode
import com.melvolio.network_lib.bean.BaseListBean
import com.melvolio.network_lib.except.ExceptionHandle
import io.reactivex.functions.Consumer

class GroupOrderDetailPresenter : BaseRxPresenter<GroupOrderDetailContract.View>(),
    GroupOrderDetailContract.Presenter {

    override fun payPinOrder(id: String, tradePassword: String, payType: Int) {
        mView?.showLoading("")
        // payType goes into the request map as an Int, next to the two string values.
        val map = mutableMapOf("id" to id, "tradePassword" to tradePassword,"payType" to payType)
        val disposable = RetrofitManager.create(GroupService::class.java)
            .payPinOrder(map)
            .compose(RxManage.rxSchedulerSingleHelper())
            .subscribe(Consumer<BaseResponseBean<PayOrderBean>> { response ->
                when (response.errno) {
                    StatusCode.Success -> {
                        // response.data reaches the view before the loading indicator is
                        // dismissed.
                        mView?.payPinOrder(response.data)
                        mView?.dismissLoading()
                    }
                    // 501: login token no longer valid
                    StatusCode.LOSTTOKEN -> mView?.tokenFailure()
                    else -> {
                        // Any errno other than Success or LOSTTOKEN shows the server's errmsg and
                        // then clears loading.
                        mView?.showErrorMsg(response.errmsg)
                        mView?.dismissLoading()
                    }
                }
            }, Consumer<Throwable>{ ExceptionHandle.handleException(it, mView) })
        addSubScription(disposable)
    }

    override fun cancelPinOrder(id: String) {
        mView?.showLoading("")
        val map = mapOf("id" to id)
        val disposable = RetrofitManager.create(GroupService::class.java)
            .cancelPinOrder(map)
            .compose(RxManage.rxSchedulerSingleHelper())
            .subscribe(Consumer<BaseResponseBean<String>> { response ->
                when (response.errno) {
                    StatusCode.Success -> {
                        // The success toast comes first, then the view's cancelPinOrder callback,
                        // then loading is cleared.
                        ToastTool.showToast("取消成功")
                        mView?.cancelPinOrder()
                        mView?.dismissLoading()
                    }
                    // 501: login token no longer valid
                    StatusCode.LOSTTOKEN -> mView?.tokenFailure()
                    else -> {
                        mView?.showErrorMsg(response.errmsg)
                        mView?.dismissLoading()
                    }
                }
            }, Consumer<Throwable>{ ExceptionHandle.handleException(it, mView) })
        addSubScription(disposable)
    }
    /**
     * There is no LOSTTOKEN branch here, so a lost-token errno falls through to else and is shown
     * as a plain errmsg.
     */
    override fun winChoose(id: String, type: String) {
        mView?.showLoading("")
        val map = mapOf("id" to id, "type" to type)
        val disposable = RetrofitManager.create(GroupService::class.java)
            .winChoose(map)
            .compose(RxManage.rxSchedulerSingleHelper())
            .subscribe(Consumer<BaseResponseBean<String>> { response ->
                when (response.errno) {
                    StatusCode.Success -> {
                        mView?.winChoose()
                        mView?.dismissLoading()
                    }
                    else -> {
                        mView?.showErrorMsg(response.errmsg)
                        mView?.dismissLoading()
                    }
                }
            }, Consumer<Throwable> { ExceptionHandle.handleException(it, mView) })
        addSubScription(disposable)
    }

    /**
     * Passes the fixed leading arguments 1 and 1 plus the activity id, and never shows or
     * dismisses loading.
     */
    override fun getwinResult(activityId: String) {
        val disposable = RetrofitManager.create(GroupService::class.java)
            .getwinResult(1,1,activityId)
            .compose(RxManage.rxSchedulerSingleHelper())
            .subscribe(Consumer<BaseResponseBean<BaseListBean<GroupOrderBean>>> { response ->
                when (response.errno) {
                    StatusCode.Success -> {
                        // Only the first record is forwarded. With an empty records list the view
                        // is not called and no message is shown.
                        if (response.data.records.isNotEmpty()){
                            mView?.getwinResult(response.data.records[0])
                        }
                    }
                    else -> {
                        mView?.showErrorMsg(response.errmsg)
                    }
                }
            }, Consumer<Throwable>{ ExceptionHandle.handleException(it, mView) })
        addSubScription(disposable)
    }


}
