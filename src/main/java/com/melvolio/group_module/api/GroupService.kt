/*
 * Declares the Retrofit endpoints for the lqlgroupon, redEnvelope and auth info calls, each
 * returning an RxJava Single whose payload is wrapped in BaseResponseBean. Paged calls take
 * current and size query values, POST calls send a map as the request body, and four methods share
 * the pinOrderList path, differing only in the extra filter they add.
 */
package com.melvolio.group_module.api

import com.melvolio.group_module.bean.GroupHomeBean
import com.melvolio.group_module.bean.GroupOrderBean
import com.melvolio.group_module.bean.GroupTeamBean
import com.melvolio.group_module.bean.LastRecordBean
import com.melvolio.group_module.bean.MoneyBean
import com.melvolio.group_module.bean.PayOrderBean
import com.melvolio.group_module.bean.SubmitOrderBean
import com.melvolio.network_lib.BaseResponseBean
import com.melvolio.network_lib.bean.BaseListBean

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface GroupService {

    @GET("wx/lqlgroupon/list")
    fun groupList(
        @Query("current") current: Int,
        @Query("size") size: Int,
        @Query("priceZoneId") priceZoneId: Int
    ): Single<BaseResponseBean<GroupHomeBean>>

    /**
     * This is the unfiltered form of pinOrderList; groupOrderList, getwinResult and winRecord
     * reach the same path with status, activityId or isWin added.
     */
    @GET("wx/lqlgroupon/pinOrderList")
    fun pinOrderList(
        @Query("current") current: Int,
        @Query("size") size: Int
    ): Single<BaseResponseBean<BaseListBean<GroupOrderBean>>>

    @POST("wx/lqlgroupon/pinOrder")
    fun pinOrder(@Body map: Map<String, String>): Single<BaseResponseBean<SubmitOrderBean>>

    @POST("wx/lqlgroupon/payPinOrder")
    fun payPinOrder(@Body map: Map<String, @JvmSuppressWildcards Any>): Single<BaseResponseBean<PayOrderBean>>

    @GET("wx/lqlgroupon/userOrderList")
    fun userOrderList(@Query("activityId") activityId: String): Single<BaseResponseBean<List<GroupTeamBean>>>

    //赠红包
    @GET("/wx/redEnvelope/add")
    fun addredEnvelope(@Query("orderId") orderId: String): Single<BaseResponseBean<String>>

    /**
     * Retrofit resolves a leading slash against the host root, dropping any path in the base URL,
     * while paths without one resolve relative to the base URL.
     */
    @POST("/wx/lqlgroupon/cancelPinOrder")
    fun cancelPinOrder(@Body map: Map<String, String>): Single<BaseResponseBean<String>>

    @GET("wx/lqlgroupon/lastActivityList")
    fun lastActivityList(@Query("rulesId") rulesId: Int): Single<BaseResponseBean<List<LastRecordBean>>>

    @GET("wx/auth/info")
    fun moneyInfo(): Single<BaseResponseBean<MoneyBean>>


    /**
     * The same endpoint as pinOrderList, narrowed by a status query value.
     */
    @GET("wx/lqlgroupon/pinOrderList")
    fun groupOrderList(
        @Query("current") current: Int,
        @Query("size") size: Int,
        @Query("status") status: Int
    ): Single<BaseResponseBean<BaseListBean<GroupOrderBean>>>

    //开奖结果
    @GET("/wx/lqlgroupon/pinOrderList")
    fun getwinResult(
        @Query("size") size: Int,
        @Query("current") current: Int,
        @Query("activityId") activityId: String
    ): Single<BaseResponseBean<BaseListBean<GroupOrderBean>>>


    //中奖记录
    @GET("wx/lqlgroupon/pinOrderList")
    fun winRecord(
        @Query("current") current: Int,
        @Query("size") size: Int,
        @Query("isWin") win: Int
    ): Single<BaseResponseBean<BaseListBean<GroupOrderBean>>>

    /**
     * Also rooted at the host because of the leading slash.
     */
    @POST("/wx/lqlgroupon/winChoose")
    fun winChoose(@Body map: Map<String, String>): Single<BaseResponseBean<String>>
}
