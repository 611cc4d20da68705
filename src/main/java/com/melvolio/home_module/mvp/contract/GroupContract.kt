/*
 * Pairs a view that receives a list of groupon records with a presenter that starts the request
 * delivering it.
 */
package com.melvolio.home_module.mvp.contract

import com.melvolio.base_lib.base.mvp.IBasePresenter
import com.melvolio.base_lib.base.mvp.IBaseView
import com.melvolio.home_module.bean.HomeGroupBean

interface GroupContract {
    interface View : IBaseView {
        fun GetGrouponAndMall(group: MutableList<HomeGroupBean>)
    }

    interface Presenter : IBasePresenter<View> {
        //获取团购信息
        fun GetGrouponAndMall()

    }
}
