/*
 * Hosts three fragments, fetched by ARouter path, in a CustomViewPager whose current page is set
 * from the bottom navigation bar's callback. Calls run in a fixed chain: initData asks the
 * presenter for the H5 link, the getH5Link callback stores the URL and only then requests the
 * version check, and checkAppVersion compares the server version with the installed one. The
 * stored URL is shared between that callback and the bar's setWebShop action.
 */
package com.melvolio.main_module.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.melvolio.common_lib.arouter.MainRouterTable
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter
import com.gyf.immersionbar.ImmersionBar
import com.melvolio.base_lib.adapter.ViewPagerAdapter
import com.melvolio.base_lib.base.mvp.BaseMvpActivity
import com.melvolio.base_lib.toast.ToastTool
import com.melvolio.bottom_navigation.BottomNavigationBar
import com.melvolio.common_lib.arouter.ShopH5RouterTable
import com.melvolio.common_lib.widget.CustomViewPager
import com.melvolio.main_module.R
import com.melvolio.main_module.bean.AppVersionBean
import com.melvolio.main_module.bean.H5Bean
import com.melvolio.main_module.mvp.contract.MainContract
import com.melvolio.main_module.mvp.presenter.MainPresenter

@Route(path = MainRouterTable.ROUTER_MAIN)
class MainActivity : BaseMvpActivity<MainContract.View, MainPresenter>(), MainContract.View {
    private lateinit var viewpagerAdapter: ViewPagerAdapter
    private lateinit var fragmentList: List<Fragment>
    /**
     * Time of the last back press that showed the toast. Starting at 0 makes the first press
     * always show the toast.
     */
    private var exitTime: Long = 0

    override fun getLayoutId(): Int {
        return R.layout.main_activity_main
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        ImmersionBar.with(this) //初始化,必须调用
            .statusBarDarkFont(true) //状态栏深色字体
            .transparentStatusBar()
            .fitsSystemWindows(false)
            .init()
    }


    override fun initData() {
        // Each path must resolve to a Fragment, because the cast throws if navigation returns null
        // or another type.
        val homeFragment: Fragment =
            ARouter.getInstance().build("/home/homefragment").navigation() as Fragment
        val shopFragment: Fragment =
            ARouter.getInstance().build("/shop/shopfragment").navigation() as Fragment
        val mineFragment: Fragment =
            ARouter.getInstance().build("/mine/mine_main").navigation() as Fragment
        fragmentList = listOf(homeFragment, shopFragment, mineFragment)

        viewpagerAdapter = ViewPagerAdapter(supportFragmentManager, fragmentList)
        findViewById<CustomViewPager>(R.id.main_viewpager).adapter = viewpagerAdapter
        // With three pages, a limit equal to the page count keeps every page inside the retained
        // range of the current one.
        findViewById<CustomViewPager>(R.id.main_viewpager).offscreenPageLimit = fragmentList.size
        findViewById<CustomViewPager>(R.id.main_viewpager).setScroll(false)
        findViewById<CustomViewPager>(R.id.main_viewpager).currentItem = 0
        findViewById<BottomNavigationBar>(R.id.bottomNavigation).setOnPagerChangerListener(object : BottomNavigationBar.PagerChangerListener {
            override fun OnPagerChanger(nextItem: Int) {
                findViewById<CustomViewPager>(R.id.main_viewpager).currentItem = nextItem
            }

            // h5RedirectUrl is null until the getH5Link response arrives, so taps before then do
            // nothing.
            override fun setWebShop() {
                h5RedirectUrl?.let {
                    ShopH5RouterTable.startWebActivity(it)
                }
            }

        })
        // Starts the chain in which the H5 link response triggers the version check.
        mPresenter?.getH5Link()
    }

    override fun onBackPressed() {
        // Worked example: exitTime 0 gives a huge difference, so the toast shows and the time is
        // stored. A second press 1500 ms later is not over 2000, so the activity closes. A press
        // 2500 ms later shows the toast again.
        if (System.currentTimeMillis() - exitTime > 2000) {
            ToastTool.showToast("再按一次退出应用")
            exitTime = System.currentTimeMillis()
        } else {
            super.onBackPressed()
        }
    }

    override fun createPresenter(): MainPresenter {
        return MainPresenter()
    }

    // 获取H5跳转链接
    private var h5RedirectUrl: String? = null
    /**
     * This is the only place that requests the version check, so the check runs only after a
     * successful H5 link response.
     */
    override fun getH5Link(responseBean: H5Bean) {
        h5RedirectUrl = responseBean.h5RedirectUrl
        //检查更新
        mPresenter?.checkAppVersion()
    }

    /**
     * Uses longVersionCode on API 28 and above and the int versionCode below that. Returns 0 if
     * the package lookup fails, so any positive apkVersion then counts as newer.
     */
    private fun getVersionCode(): Long {
        var versionCode: Long = 0
        val packageManager = this.packageManager
        try {
            val packageInfo = packageManager.getPackageInfo(this.packageName, 0)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                versionCode = packageInfo.longVersionCode
            } else {
                versionCode = packageInfo.versionCode.toLong()
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return versionCode;
    }

    override fun checkAppVersion(responseBean: AppVersionBean) {
        // For example, apkVersion 12 against installed 11 shows the dialog, while equal or lower
        // versions show nothing.
        if (responseBean.apkVersion > getVersionCode()) {
            // Not cancelable and with only a positive button, so the dialog stays until the user
            // taps update.
            AlertDialog.Builder(mActivity)
                .setTitle("检测到新版本")
                .setCancelable(false)
                .setPositiveButton("去更新") { _, _ ->
                    //安装包链接
                    val apkFresh = responseBean.apkFresh
                    // The activity started is whatever handles ACTION_VIEW for the parsed apkFresh
                    // URI.
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(apkFresh))
                    startActivity(intent)
                }.show()
        }
    }
}
