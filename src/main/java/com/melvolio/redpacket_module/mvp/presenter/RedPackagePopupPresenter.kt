/*
 * Opens one red packet for an order through the service and routes the outcome to the popup view.
 * A loading indicator is shown first, and the Single runs through the shared scheduler helper. The
 * response code then picks success, lost-token or error handling, while thrown errors go to
 * ExceptionHandle. The subscription is handed to the base presenter, which tracks it.
 */
package com.melvolio.redpacket_module.mvp.presenter

import com.melvolio.base_lib.base.mvp.BaseRxPresenter
import com.melvolio.base_lib.rx.RxManage
import com.melvolio.network_lib.RetrofitManager
import com.melvolio.network_lib.StatusCode
import com.melvolio.network_lib.except.ExceptionHandle
import com.melvolio.redpacket_module.api.RedPacketService
import com.melvolio.redpacket_module.mvp.contract.RedPackagePopupContract

/**描述:红包
*/
class RedPackagePopupPresenter: BaseRxPresenter<RedPackagePopupContract.View>(), RedPackagePopupContract.Presenter {
    override fun addredEnvelope(orderId: String, position: Int) {
        mView?.showLoading("")
        val subscription = RetrofitManager.create(RedPacketService::class.java)
                .addredEnvelope(orderId)
                .compose(RxManage.rxSchedulerSingleHelper())
                .subscribe({ it ->
                    when (it.errno) {
                        // On success the view gets the position back with the returned text before
                        // loading is dismissed.
                        StatusCode.Success -> {
                            mView?.addredEnvelope(position,it.data)
                            mView?.dismissLoading()
                        }
                        StatusCode.LOSTTOKEN -> mView?.tokenFailure()
                        else -> {
                            mView?.dismissLoading()
                            mView?.showErrorMsg(it.errmsg)
                        }
                    }
                }) { e -> ExceptionHandle.handleException(e, mView) }
        addSubScription(subscription)
    }
}
