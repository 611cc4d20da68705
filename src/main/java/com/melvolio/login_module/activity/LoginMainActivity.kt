/*
 * Hosts the login and register screens as two pages of a view pager switched by a segment tab bar.
 * initView makes the status bar transparent with dark text. initData fills the pager with a
 * LoginFragment and a RegisterFragment and labels the tabs in the same order, so a tab's position
 * is also its page index. Selecting a tab moves the pager to that page.
 */
package com.melvolio.login_module.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.melvolio.common_lib.arouter.LoginRouterTable
import android.os.Bundle
import com.flyco.tablayout.listener.OnTabSelectListener
import com.gyf.immersionbar.ImmersionBar
import com.melvolio.base_lib.adapter.ViewPagerAdapter
import com.melvolio.base_lib.base.BaseActivity
import com.melvolio.login_module.R
import com.melvolio.login_module.fragment.LoginFragment
import com.melvolio.login_module.fragment.RegisterFragment
import kotlinx.android.synthetic.main.login_activity_main.*

/**
 * Login + Register through a SegmentTabLayout.
 */
@Route(path = LoginRouterTable.ROUTER_LOGIN_MAIN)
class LoginMainActivity : BaseActivity() {

    // Assigned in initData; because it is lateinit, reading it before then throws.
    private lateinit var tabAdapter: ViewPagerAdapter

    override fun getLayoutId(): Int {
        return R.layout.login_activity_main
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .transparentStatusBar() //透明状态栏，不写默认透明色
                .fitsSystemWindows(false)
                .init()
    }

    override fun initData() {
        tabAdapter = ViewPagerAdapter(supportFragmentManager, listOf(LoginFragment.newInstance(), RegisterFragment.newInstance()))
        vp_login.adapter = tabAdapter
        vp_login.setScroll(false)

        // These titles must stay in the same order as the fragment list above, since the tab
        // position is used directly as the pager index.
        tablayout.setTabData(arrayOf(getString(R.string.login_main), getString(R.string.login_register)))

        tablayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // For example, tapping the second tab (position 1) shows RegisterFragment.
                vp_login.currentItem = position
            }

            override fun onTabReselect(position: Int) {

            }
        })
    }
}
