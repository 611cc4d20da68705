/*
 * Loads one page of the user's red packets and pushes its records to the list view. Only the
 * initial load shows the content loading state. The request runs through the shared scheduler
 * helper, and the response code picks between delivering records, token failure and an error
 * message, while thrown errors go to ExceptionHandle. Each subscription is registered with the
 * base presenter.
 */
package com.melvolio.redpacket_module.mvp.presenter

import com.melvolio.base_lib.base.mvp.BaseRxPresenter
import com.melvolio.base_lib.rx.RxManage
import com.melvolio.common_lib.enum_.RefreshEnum
import com.melvolio.network_lib.RetrofitManager
import com.melvolio.network_lib.StatusCode
import com.melvolio.network_lib.except.ExceptionHandle
import com.melvolio.redpacket_module.api.RedPacketService
import com.melvolio.redpacket_module.mvp.contract.RedPacketContract

/**描述:红包
 */
class RedPacketPresenter : BaseRxPresenter<RedPacketContract.View>(), RedPacketContract.Presenter {

    override fun redPacketList(page: Int, limit: Int, refresh: RefreshEnum) {
        when (refresh) {
            RefreshEnum.INIT -> mView?.showLoadingContent()
            else -> {
            }
        }
        // status and isGet are fixed at 2 and 0 for every call, so only page and limit vary
        // between requests.
        val subscription = RetrofitManager.create(RedPacketService::class.java)
            .getRedPacketList(page, limit, 2, 0)
            .compose(RxManage.rxSchedulerSingleHelper())
            .subscribe({ it ->
                when (it.errno) {
                    StatusCode.Success -> {
                        mView?.redPacketList(it.data.records)
                        mView?.showContent()
                    }
                    StatusCode.LOSTTOKEN -> mView?.tokenFailure()
                    else -> mView?.showErrorMsg(it.errmsg)
                }
            })
            { e ->
                ExceptionHandle.handleException(
                    e,
                    mView
                )
            }
        addSubScription(subscription)
    }
}
