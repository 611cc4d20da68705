/*
 * Handles group-order submission and payment as two separate calls. pinOrder creates an order from
 * an activity and an address, and payPinOrder pays for an order by id with a trade password and a
 * pay type. Both show a loading dialog, build an insertion-ordered LinkedHashMap for GroupService,
 * and report results through the nullable view. Payment failures are also sorted by the exact
 * errmsg text, so the view can respond separately to two specific password messages.
 */
package com.melvolio.group_module.mvp.presenter

import com.melvolio.base_lib.base.mvp.BaseRxPresenter
import com.melvolio.base_lib.rx.RxManage
import com.melvolio.group_module.api.GroupService
import com.melvolio.group_module.bean.PayOrderBean
import com.melvolio.group_module.bean.SubmitOrderBean
import com.melvolio.group_module.mvp.contract.SubmitGroupContract
import com.melvolio.network_lib.BaseResponseBean
import com.melvolio.network_lib.RetrofitManager
import com.melvolio.network_lib.StatusCode
import com.melvolio.network_lib.except.ExceptionHandle

import io.reactivex.functions.Consumer

class SubmitGroupPresenter :BaseRxPresenter<SubmitGroupContract.View>(),SubmitGroupContract.Presenter{
    override fun pinOrder(activityId: String,addressId:String) {
        mView?.showLoading("")
        // Both fields are Strings, so a String-valued map is enough here, unlike the Any map used
        // for payment.
        val map = LinkedHashMap<String, String>()
        map["activityId"] = activityId
        map["addressId"] = addressId
        val disposable = RetrofitManager.create(GroupService::class.java)
            .pinOrder(map)
            .compose(RxManage.rxSchedulerSingleHelper())
            .subscribe(Consumer<BaseResponseBean<SubmitOrderBean>> {
                when(it.errno){
                    StatusCode.Success->{
                        mView?.pinOrder(it.data)
                        mView?.dismissLoading()
                    }
                    StatusCode.LOSTTOKEN->{
                        mView?.tokenFailure()
                    }
                    else->{
                        mView?.showErrorMsg(it.errmsg)
                        mView?.dismissLoading()
                    }
                }
            },Consumer<Throwable> {
                // A thrown error also closes the dialog, after ExceptionHandle has received the
                // throwable and the view.
                ExceptionHandle.handleException(it,mView)
                mView?.dismissLoading()
            })
        addSubScription(disposable)
    }

    override fun payPinOrder(id: String, tradePassword: String, payType: Int) {
        mView?.showLoading("")
        // The values are typed Any because payType is an Int stored next to two String fields.
        val map = LinkedHashMap<String,Any>()
        map["id"] = id
        map["tradePassword"] = tradePassword
        map["payType"] = payType
        val disposable = RetrofitManager.create(GroupService::class.java)
            .payPinOrder(map)
            .compose(RxManage.rxSchedulerSingleHelper())
            .subscribe(Consumer<BaseResponseBean<PayOrderBean>> {
                when(it.errno){
                    StatusCode.Success->{
                        mView?.payPinOrder(it.data)
                        mView?.dismissLoading()
                    }
                    StatusCode.LOSTTOKEN->{
                        mView?.tokenFailure()
                    }
                    else->{
                        mView?.showErrorMsg(it.errmsg)
                        mView?.dismissLoading()
                        // errmsg is compared with the whole literal for equality: the first
                        // literal triggers fail2order and the second triggers unsetPwd. Any other
                        // text, including a reworded server message, gets only showErrorMsg, and
                        // this check runs only after the message is shown and the dialog is
                        // closed.
                        if(it.errmsg=="交易密码错误")
                            mView?.fail2order()
                        else if(it.errmsg=="请先设置交易密码")
                            mView?.unsetPwd()
                    }
                }
            },Consumer<Throwable> {
                ExceptionHandle.handleException(it,mView)
                mView?.dismissLoading()
            })
        addSubScription(disposable)
    }



}
