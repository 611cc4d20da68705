/*
 * Retrofit endpoint declarations whose calls each return an RxJava Single that emits the decoded
 * body wrapped in BaseResponseBean.
 */
package com.melvolio.home_module.api

import com.melvolio.home_module.bean.GroupBean
import com.melvolio.home_module.bean.IndexBean
import com.melvolio.network_lib.BaseResponseBean

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Query

interface HomeService {

    @GET("/wx/home/index")
    fun index(): Single<BaseResponseBean<IndexBean>>

    /**
     * The current and size arguments are sent as query parameters to select one page.
     */
    @GET("/wx/lqlgroupon/GetGrouponAndMall")
    fun GetGrouponAndMall(@Query("current") current: Int, @Query("size") size: Int): Single<BaseResponseBean<GroupBean>>


}
