/*
 * Declares the Retrofit wallet endpoints. They cover recharge, withdrawal, bank card add, list and
 * delete, paged red envelope, balance and integral records, transfers into the balance, the Alipay
 * account, and the bill list by datetime. Each call returns an RxJava Single wrapping
 * BaseResponseBean, so no request is sent until it is subscribed. POST bodies are plain string
 * maps, and their keys are not fixed here.
 */
package com.melvolio.wallet_module.api

import com.melvolio.network_lib.BaseResponseBean
import com.melvolio.network_lib.bean.BaseListBean
import com.melvolio.wallet_module.bean.AliPayBean
import com.melvolio.wallet_module.bean.BankBean
import com.melvolio.wallet_module.bean.BaseBillAccountBean
import com.melvolio.wallet_module.bean.RechargeResponseBean
import com.melvolio.wallet_module.bean.WalletBean
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Most paths start with "/" and so resolve against the host root, while the "wx/..." paths without
 * a slash resolve relative to the base URL's path. The three record lists page with current/size,
 * but the bill list uses page/limit.
 */
interface WalletService {

    //余额充值
    @POST("/wx/balance/addRecharge")
    fun addRecharge(@Body map: Map<String, String>): Single<BaseResponseBean<RechargeResponseBean>>

    //余额提现
    @POST("/wx/balance/addWithdrawal")
    fun addWithdrawal(@Body map: Map<String, String>): Single<BaseResponseBean<String>>

    //添加银行卡
    @POST("/wx/bankCard/addModel")
    fun addBank(@Body map: Map<String, String>): Single<BaseResponseBean<String>>


    //获取银行卡列表
    @GET("/wx/bankCard/getList")
    fun bankList(): Single<BaseResponseBean<MutableList<BankBean>>>

    //删除银行卡
    @POST("/wx/bankCard/deleteModel")
    fun deleteBank(@Body map: Map<String, String>): Single<BaseResponseBean<String>>

    //获取红包
    @GET("/wx/redEnvelope/getRedEnvelopeList")
    fun getRedEnvelopeList(
        @Query("current") current: Int,
        @Query("size") size: Int
    ): Single<BaseResponseBean<BaseListBean<WalletBean>>>

    //获取余额
    @GET("/wx/balance/getBalancePageList")
    fun getBalancePageList(
        @Query("current") current: Int,
        @Query("size") size: Int
    ): Single<BaseResponseBean<BaseListBean<WalletBean>>>

    //获取积分
    @GET("/wx/integral/getIntegralList")
    fun getIntegralList(
        @Query("current") current: Int,
        @Query("size") size: Int
    ): Single<BaseResponseBean<BaseListBean<WalletBean>>>

    //红包转余额
    @POST("/wx/balance/redEnvelopeToBalance")
    fun redEnvelopeToBalance(@Body map: Map<String, String>): Single<BaseResponseBean<String>>

    //积分转余额
    @POST("/wx/balance/integralToBalance")
    fun integralToBalance(@Body map: Map<String, String>): Single<BaseResponseBean<String>>

    //获取支付宝账户信息
    @GET("wx/aliAccount/getInfo")
    fun getAliPayInfo(): Single<BaseResponseBean<AliPayBean>>

    //修改支付宝账号信息
    @POST("wx/aliAccount/updateModel")
    fun modifyAlipayInfo(@Body map: Map<String, String>): Single<BaseResponseBean<String>>


    //获取账单列表
    @GET("wx/balance/getPageList")
    fun getPageListByBill(
        @Query("page") page: Int,
        @Query("limit") limit: Int,
        @Query("datetime") datetime: String
    ): Single<BaseResponseBean<BaseBillAccountBean>>

}
