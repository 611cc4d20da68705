/*
 * Declares Retrofit calls to list, delete and save addresses. Each call returns an RxJava Single
 * of the shared BaseResponseBean envelope.
 */
package com.melvolio.address_module.api

import com.melvolio.address_module.bean.BaseAddressBean
import com.melvolio.network_lib.BaseResponseBean
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface AddressService {
    @GET("wx/address/list")
    fun addresslist(): Single<BaseResponseBean<BaseAddressBean>>

    @POST("wx/address/delete")
    fun deleteaddress(@Body params: Map<String, Int>): Single<BaseResponseBean<String>>

    /**
     * JvmSuppressWildcards keeps the Java value type as plain Object, so Retrofit accepts this
     * body type.
     */
    @POST("wx/address/save")
    fun saveaddress(@Body params: Map<String, @JvmSuppressWildcards Any>): Single<BaseResponseBean<Int>>
}
