/*
 * Checks the network path against the stub server. A logged-in request succeeds, while an unknown
 * token logs the user out and opens the login screen. Transport and HTTP failures reach the screen
 * through ExceptionHandle as dismiss, content, then a message.
 */
package com.melvolio.base_lib

import com.melvolio.base_lib.mmkv.LoginHelp
import com.melvolio.login_module.activity.LoginMainActivity
import com.melvolio.main_module.bean.AppVersionBean
import com.melvolio.main_module.bean.H5Bean
import com.melvolio.main_module.mvp.contract.MainContract
import com.melvolio.main_module.mvp.presenter.MainPresenter
import com.melvolio.network_lib.RetrofitManager
import com.melvolio.network_lib.except.ExceptionHandle
import com.melvolio.ptl_shop_android.AppHarness
import com.melvolio.stubserver.StubServer
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.HttpException
import retrofit2.Response
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
class NetworkAndStackTest : AppHarness() {
    /** What a screen is told by its presenter. */
    private class SeenView : MainContract.View {
        val seen = mutableListOf<String>()
        override fun checkAppVersion(responseBean: AppVersionBean) {}
        override fun getH5Link(responseBean: H5Bean) { seen += "link ${responseBean.h5RedirectUrl}" }
        override fun showError() {}
        override fun showNoNetwork() {}
        override fun dismissDelayLoading(loading: String) {}
        override fun showLoading(loading: String) { seen += "loading" }
        override fun dismissLoading() { seen += "dismiss" }
        override fun showSuccess(msg: String) {}
        override fun showErrorMsg(msg: String?) { seen += "error $msg" }
        override fun showLoadingContent() {}
        override fun showContent() { seen += "content" }
        override fun tokenFailure() {}
    }

    /**
     * Each call attaches a fresh presenter to the same recording view.
     */
    private fun presenter(view: SeenView) = MainPresenter().apply { attachView(view) }

    @Test
    fun theTokenTravelsInItsHeaderAndAnUnknownOneLogsOut() {
        val view = SeenView()
        loginAs()
        presenter(view).getH5Link()
        waitUntil { view.seen.isNotEmpty() }
        // The returned link starts with the stub server's URL.
        assertEquals("link ${StubServer.url}h5/shop/index.html", view.seen[0])

        // The server does not know this token. The app clears the stored token and starts
        // LoginMainActivity.
        LoginHelp.setToken("unknown")
        presenter(view).getH5Link()
        waitUntil { LoginHelp.token == "" }
        assertEquals(LoginMainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun transportAndHttpFailuresReachTheViewAsMessages() {
        val view = SeenView()
        // ServerSocket(0) takes a free port and closes it again, so nothing listens there and the
        // request fails to connect. The new baseUrl also makes RetrofitManager build a fresh
        // Retrofit.
        RetrofitManager.baseUrl = "http://localhost:${ServerSocket(0).use { it.localPort }}/"
        presenter(view).checkAppVersion()
        waitUntil { view.seen.isNotEmpty() }
        // The order matches handleException: dismiss, content, then the connection message.
        assertEquals(listOf("dismiss", "content", "error 网络连接失败，请检查网络"), view.seen)

        view.seen.clear()
        // A 500 response wrapped in HttpException gives the code in the message.
        ExceptionHandle.handleException(HttpException(Response.error<Any>(500, ResponseBody.create(null, ""))), view)
        // A null view records nothing and does not throw, so the last entry is still the 500
        // message.
        ExceptionHandle.handleException(IllegalArgumentException(), null)
        assertEquals("error 服务器异常(500)", view.seen.last())
    }
}
