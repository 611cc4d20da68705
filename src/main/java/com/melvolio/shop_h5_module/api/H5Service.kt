/*
 * Retrofit endpoint returning the agreement and privacy policy links wrapped in the shared
 * response type.
 */
package com.melvolio.shop_h5_module.api

import com.melvolio.network_lib.BaseResponseBean
import com.melvolio.shop_h5_module.bean.PaperworkLinkVoBean
import io.reactivex.Single
import retrofit2.http.GET

interface H5Service {
    @GET("/wx/auth/getPaperworkLink")
    fun getPaperworkLink(): Single<BaseResponseBean<PaperworkLinkVoBean>>

}
