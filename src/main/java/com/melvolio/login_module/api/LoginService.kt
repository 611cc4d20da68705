/*
 * Declares the Retrofit auth endpoints. Each one posts a string map as the request body and
 * returns an RxJava Single of the shared response wrapper.
 */
package com.melvolio.login_module.api

import com.melvolio.login_module.bean.LoginResponseBean
import com.melvolio.network_lib.BaseResponseBean
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.POST

interface LoginService {

    @POST("wx/auth/login")
    fun login(@Body params: Map<String, String>): Single<BaseResponseBean<LoginResponseBean>>

    @POST("wx/auth/regCaptcha")
    fun getRegisterCode(@Body params: Map<String, String>): Single<BaseResponseBean<String>>

    @POST("wx/auth/myRegister")
    fun register(@Body params: Map<String, String>): Single<BaseResponseBean<LoginResponseBean>>

    /**
     * Because of the leading slash, Retrofit resolves this path from the host root, unlike the
     * relative paths above.
     */
    @POST("/wx/auth/reset")
    fun reset(@Body params: Map<String, String>): Single<BaseResponseBean<String>>
}
