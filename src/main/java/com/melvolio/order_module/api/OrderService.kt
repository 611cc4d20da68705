package com.melvolio.order_module.api

import com.melvolio.network_lib.BaseResponseBean
import com.melvolio.order_module.bean.BaseOrderListBean
import com.melvolio.order_module.bean.LogisticsBean
import com.melvolio.order_module.bean.MoneyBean
import com.melvolio.order_module.bean.OrderBean
import com.melvolio.order_module.bean.PayResultBean
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Description: 订单相关
 */
interface OrderService {

    /**
     * 获取订单列表
     */
    @GET("/wx/order/list")
    fun orderList(
        @Query("showType") showType: Int,
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): Single<BaseResponseBean<BaseOrderListBean<OrderBean>>>

    /**
     * 取消订单
     */
    @POST("/wx/order/cancel")
    fun cancel(@Body body: Map<String, String>): Single<BaseResponseBean<String>>

    /**
     * 删除订单
     */
    @POST("/wx/order/delete")
    fun deleteOrder(@Body body: Map<String, String>): Single<BaseResponseBean<String>>

    /**
     * 确认收货
     */
    @POST("/wx/order/confirm")
    fun confirm(@Body body: Map<String, String>): Single<BaseResponseBean<String>>

    /**
     * 获取物流信息
     */
    @GET("/wx/order/getExpressInfo")
    fun getExpressInfo(@Query("orderId") orderId: String): Single<BaseResponseBean<LogisticsBean>>

    /**
     * 获取我的资产数量
     */
    @GET("wx/auth/info")
    fun moneyInfo(): Single<BaseResponseBean<MoneyBean>>

    /**
     * 积分支付
     */
    @POST("/wx/order/integralPay")
    fun integralPay(@Body body: Map<String, String>): Single<BaseResponseBean<String>>

    /**
     * 余额支付
     */
    @POST("/wx/order/balancePay")
    fun balancePay(@Body body: Map<String, String>): Single<BaseResponseBean<String>>

    /**
     * 获取阿里支付信息
     */
    @POST("/wx/order/aliPay")
    fun aliPay(@Body body: Map<String, String>): Single<BaseResponseBean<PayResultBean>>

    /**
     * 获取微信支付信息
     */
    @POST("/wx/order/weixinPay")
    fun weixinPay(@Body body: Map<String, String>): Single<BaseResponseBean<PayResultBean>>

    /**
     * 申请退款
     */
    @POST("/wx/order/refund")
    fun refund(@Body body: Map<String, String>): Single<BaseResponseBean<String>>
}
