/*
 * Declares Retrofit calls for this module, each returning an RxJava Single of the shared response
 * wrapper; the POST calls send their map as the request body through the configured converter.
 */
package com.melvolio.mine_module.api

import com.melvolio.mine_module.bean.InviteBean
import com.melvolio.mine_module.bean.UserBean
import com.melvolio.network_lib.BaseResponseBean

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * Paths with a leading slash resolve from the host root while the others append to the base URL's
 * path; the two differ only if the base URL has a path.
 */
interface MineService {

    /**
     * 获取验证码
     */
    @POST("wx/auth/captcha")
    fun  captcha( @Body map:Map<String,String>):Single<BaseResponseBean<String>>

    /**
     * 获取用户信息
     */
    @GET("wx/auth/info")
    fun  info():Single<BaseResponseBean<UserBean>>


    /**
     * 重置密码
     */
    @POST("/wx/auth/reset")
    fun  resetpw( @Body map:Map<String, String>):Single<BaseResponseBean<String>>


    /**
     * 修改交易密码
     */
    @POST("wx/user/updateTradePassword")
    fun  updateTradePassword( @Body map:Map<String, String>):Single<BaseResponseBean<String>>

    /**
     * 获取客服QQ
     */
    @GET("/wx/auth/getCustomerServiceQQ")
    fun getCustomerServiceQQ(): Single<BaseResponseBean<String>>

    /**
     * 分享邀请
     */
    @GET("/wx/user/shareFriend")
    fun shareFriend(): Single<BaseResponseBean<InviteBean>>


}
