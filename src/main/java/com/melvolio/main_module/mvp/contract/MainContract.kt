package com.melvolio.main_module.mvp.contract

import com.melvolio.base_lib.base.mvp.IBasePresenter
import com.melvolio.base_lib.base.mvp.IBaseView
import com.melvolio.main_module.bean.AppVersionBean
import com.melvolio.main_module.bean.H5Bean

/**
 *  mvp 契约类
 */
interface MainContract {
    /**
     * view 继承IBaseView 用来写方法
     */
    interface View: IBaseView {
        //检测App最新版本更新
        fun checkAppVersion(responseBean: AppVersionBean)
        //微商城首页配置
        fun getH5Link(responseBean: H5Bean)
    }
    /**
     * presenter  继承IBasePresenter<MainContract.View> 用来写抽象方法，作用和其他组件抽象方法一样
     */
    interface Presenter : IBasePresenter<MainContract.View> {
        //检测App最新版本更新
        fun checkAppVersion()
        //微商城首页配置
        fun getH5Link()
    }
}
