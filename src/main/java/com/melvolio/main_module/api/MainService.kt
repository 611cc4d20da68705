/*
 * Declares the Retrofit GET endpoints for the app version check and the H5 link. Each returns a
 * single-emission Rx stream of the wrapped response.
 */
package com.melvolio.main_module.api

import com.melvolio.main_module.bean.AppVersionBean
import com.melvolio.main_module.bean.H5Bean
import com.melvolio.network_lib.BaseResponseBean

import io.reactivex.Single

import retrofit2.http.GET

interface MainService {
    /**
     * 检测App最新版本更新
     */
    @GET("/wx/index/checkAppVersion")
    fun checkAppVersion(): Single<BaseResponseBean<AppVersionBean>>

    @GET("/wx/auth/getH5Link")
    fun getH5Link(): Single<BaseResponseBean<H5Bean>>
}
