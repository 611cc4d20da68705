/*
 * Backs a list of group orders: it loads pages of orders and runs pay, cancel and win-choose
 * actions on single rows. Every method builds one GroupService call via RetrofitManager and
 * composes it with RxManage's single helper. It subscribes with a consumer that branches on errno
 * and an error consumer that forwards to ExceptionHandle with mView, then passes the disposable to
 * addSubScription. Row actions hand caller context, such as a list position or the row's bean,
 * back to the view untouched, because the request itself never uses it. Action methods bracket the
 * request with showLoading and dismissLoading.
 */
package com.melvolio.group_module.mvp.presenter

import com.melvolio.base_lib.base.mvp.BaseRxPresenter
import com.melvolio.base_lib.rx.RxManage
import com.melvolio.base_lib.toast.ToastTool
import com.melvolio.common_lib.enum_.RefreshEnum
import com.melvolio.group_module.api.GroupService
import com.melvolio.group_module.bean.GroupOrderBean
import com.melvolio.group_module.bean.PayOrderBean
import com.melvolio.group_module.mvp.contract.GroupOrderContract
import com.melvolio.network_lib.BaseResponseBean
import com.melvolio.network_lib.RetrofitManager
import com.melvolio.network_lib.StatusCode
import com.melvolio.network_lib.bean.BaseListBean
import com.melvolio.network_lib.except.ExceptionHandle
import io.reactivex.functions.Consumer

class GroupOrderPresenter : BaseRxPresenter<GroupOrderContract.View>(),
    GroupOrderContract.Presenter {
    /**
     * current, size and status go straight to groupOrderList. refreshEnum only decides whether the
     * full-page loading state is shown first.
     */
    override fun groupOrderList(current: Int, size: Int, status: Int,refreshEnum:RefreshEnum) {
        when(refreshEnum){
            // Only INIT switches to the loading-content state. Every other refresh mode leaves the
            // current screen in place while the request runs.
            RefreshEnum.INIT->mView?.showLoadingContent()
            else->Unit
        }
        val disposable = RetrofitManager.create(GroupService::class.java)
            .groupOrderList(current, size, status)
            .compose(RxManage.rxSchedulerSingleHelper())
            .subscribe(Consumer<BaseResponseBean<BaseListBean<GroupOrderBean>>> { response ->
                when (response.errno) {
                    StatusCode.Success->{
                        // Records reach the view before showContent, so the list is already filled
                        // when the content state appears.
                        mView?.groupOrderList(response.data.records)
                        mView?.showContent()
                    }
                    // This branch checks UNTOKEN, not the LOSTTOKEN code used by the action
                    // methods, and shows the full error state rather than a message.
                    StatusCode.UNTOKEN -> mView?.showError()
                    else -> mView?.showErrorMsg(response.errmsg)
                }
            }, Consumer<Throwable>{ ExceptionHandle.handleException(it, mView) })
        addSubScription(disposable)
    }

    override fun payPinOrder(id: String, tradePassword: String, payType: Int) {
        mView?.showLoading("")
        val map = mutableMapOf("id" to id, "tradePassword" to tradePassword,"payType" to payType)
        val disposable = RetrofitManager.create(GroupService::class.java)
            .payPinOrder(map)
            .compose(RxManage.rxSchedulerSingleHelper())
            .subscribe(Consumer<BaseResponseBean<PayOrderBean>> { response ->
                when (response.errno) {
                    StatusCode.Success -> {
                        mView?.payPinOrder(response.data)
                        mView?.dismissLoading()
                    }
                    // 501: login token no longer valid
                    StatusCode.LOSTTOKEN -> mView?.tokenFailure()
                    else -> {
                        mView?.dismissLoading()
                        mView?.showErrorMsg(response.errmsg)
                        // The error text is compared exactly with one specific server message.
                        // Only that match also calls unsetPwd, after the message has been shown.
                        if (response.errmsg == "请先设置交易密码") {
                            mView?.unsetPwd()
                        }
                    }
                }
            }, Consumer<Throwable>{ ExceptionHandle.handleException(it, mView) })
        addSubScription(disposable)
    }

    /**
     * position is never sent to the server. It is only handed back to the view's cancelPinOrder on
     * success.
     */
    override fun cancelPinOrder(id: String, position: Int) {
        mView?.showLoading("")
        val map = mapOf("id" to id)
        val disposable = RetrofitManager.create(GroupService::class.java)
            .cancelPinOrder(map)
            .compose(RxManage.rxSchedulerSingleHelper())
            .subscribe(Consumer<BaseResponseBean<String>> { response ->
                when (response.errno) {
                    StatusCode.Success -> {
                        ToastTool.showToast("取消成功")
                        mView?.cancelPinOrder(position)
                        mView?.dismissLoading()
                    }
                    // 501: login token no longer valid
                    StatusCode.LOSTTOKEN -> mView?.tokenFailure()
                    else -> {
                        mView?.dismissLoading()
                        mView?.showErrorMsg(response.errmsg)
                    }
                }
            }, Consumer<Throwable>{ ExceptionHandle.handleException(it, mView) })
        addSubScription(disposable)
    }
    /**
     * Only id and type are sent. bean is returned to the view with type on success, so the
     * callback gets the row it acted on without another request.
     */
    override fun winChoose(id: String, type: String, bean: GroupOrderBean) {
        mView?.showLoading("")
        val map = mapOf("id" to id, "type" to type)
        val disposable = RetrofitManager.create(GroupService::class.java)
            .winChoose(map)
            .compose(RxManage.rxSchedulerSingleHelper())
            .subscribe(Consumer<BaseResponseBean<String>> { response ->
                when (response.errno) {
                    StatusCode.Success -> {
                        mView?.winChoose(type,bean)
                        mView?.dismissLoading()
                    }
                    // 501: login token no longer valid
                    StatusCode.LOSTTOKEN -> mView?.tokenFailure()
                    else -> {
                        mView?.dismissLoading()
                        mView?.showErrorMsg(response.errmsg)
                    }
                }
            }, Consumer<Throwable> { ExceptionHandle.handleException(it, mView) })
        addSubScription(disposable)
    }

}
