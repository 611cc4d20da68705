/*
 * Declares the home screen's view callbacks and the presenter requests that feed them; each
 * presenter request ends in the view callback of the same name.
 */
package com.melvolio.home_module.mvp.contract

import com.melvolio.base_lib.base.mvp.IBasePresenter
import com.melvolio.base_lib.base.mvp.IBaseView
import com.melvolio.home_module.bean.BannerBean
import com.melvolio.home_module.bean.HomeGroupBean
import com.melvolio.home_module.bean.MailBean

interface HomeContract {
    interface View : IBaseView {
        /**
         * 获取首页信息
         */
        fun index(responseBean: MutableList<BannerBean>)

        //获取团购信息
        fun GetGrouponAndMall(group:MutableList<HomeGroupBean>,mail:MutableList<MailBean>)

        /**
         * Any list may be null when the combined response lacks that part, so implementers must
         * handle each null on its own.
         */
        fun home(group:MutableList<HomeGroupBean>?,mail:MutableList<MailBean>?,banner:MutableList<BannerBean>?)

    }

    interface Presenter : IBasePresenter<View> {
        /**
         * 获取首页信息
         */
        fun index()


        /**
         * 获取团购信息
         */
        fun GetGrouponAndMall()

        fun home()
    }
}
