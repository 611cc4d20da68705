/*
 * Base for activities. onCreate stores the application context and the activity, then sets the
 * layout from getLayoutId. It styles the status and navigation bars through ImmersionBar, then
 * runs initView, initData and initListener in that fixed order. Subclasses supply the layout and
 * the data loading; stateLayout and xloading are left for subclasses to fill.
 */
package com.melvolio.base_lib.base

import android.content.Context
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.example.statelayout_lib.StateLayout
import com.gyf.immersionbar.ImmersionBar
import com.melvolio.base_lib.R
import com.lxj.xpopup.impl.LoadingPopupView

abstract class BaseActivity : AppCompatActivity() {
    //状态布局
    lateinit var stateLayout: StateLayout

    lateinit var mContext: Context
    lateinit var mActivity: AppCompatActivity

    //相同加载Dialog
     var xloading: LoadingPopupView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 锁定状态栏颜色
        mContext = applicationContext
        mActivity = this
        // This runs before the init hooks, so the views, and any setContentView override, are
        // ready when initView runs.
        setContentView(getLayoutId())
        val immersionBar = ImmersionBar.with(this)
        immersionBar.statusBarDarkFont(true).statusBarColor(R.color.base_color_white)
            .fitsSystemWindows(true).navigationBarColor(R.color.base_color_black).init()
        //初始化组件
        initView(savedInstanceState)
        //加载数据
        initData()
        //初始化监听
        initListener()
    }

    /** 初始化组件 */
    open fun initView(savedInstanceState: Bundle?) {
    }

    abstract fun getLayoutId(): Int

    /** 加载数据 */
    abstract fun initData()

    /** 初始化监听 */
    open fun initListener() {

    }


}
