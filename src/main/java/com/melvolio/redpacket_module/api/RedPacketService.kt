/*
 * Declares the Retrofit GET endpoints the red packet module calls. Each returns an RxJava Single
 * of the shared response wrapper, so presenters can apply schedulers and subscribe once per
 * request.
 */
package com.melvolio.redpacket_module.api

import com.melvolio.network_lib.BaseResponseBean
import com.melvolio.network_lib.bean.BaseListBean
import com.melvolio.redpacket_module.bean.RedPacketBean

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Query

interface RedPacketService {
    /*打开红包*/
    @GET("/wx/redEnvelope/add")
    fun addredEnvelope(
        @Query("orderId") orderId: String
    ): Single<BaseResponseBean<String>>

    /*我的红包*/
    @GET("/wx/lqlgroupon/pinOrderList")
    fun getRedPacketList(
        @Query("current") current: Int,
        @Query("size") size: Int,
        @Query("status") status: Int,
        @Query("isGet") isGet: Int
    ): Single<BaseResponseBean<BaseListBean<RedPacketBean>>>

}
