/*
 * Builds Retrofit service proxies with Gson parsing and RxJava 2 call adapters. Each request
 * carries a header holding the stored login token. The Retrofit instance is cached and rebuilt
 * only when baseUrl no longer matches the cached one's URL.
 */
package com.melvolio.network_lib

import com.melvolio.base_lib.mmkv.LoginHelp

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitManager {
    /** 服务器地址（运行与测试时指向本机） */
    @JvmStatic
    var baseUrl: String = System.getProperty("server.baseUrl") ?: "http://localhost:8080/"

    /** 携带登录token的请求头 */
    const val TOKEN_HEADER = "X-Token"

    private var retrofit: Retrofit? = null

    fun <T> create(service: Class<T>): T {
        // The interceptor reads LoginHelp.token as each request is sent, so a new login takes
        // effect without a rebuild.
        val current = retrofit?.takeIf { it.baseUrl().toString() == baseUrl } ?: Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(OkHttpClient.Builder().addInterceptor { chain ->
                chain.proceed(chain.request().newBuilder().header(TOKEN_HEADER, LoginHelp.token).build())
            }.build())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
        retrofit = current
        return current.create(service)
    }
}
