/*
 * Covers the two web-page screens under Robolectric. A tap on the second mall row of the home
 * screen opens ShopH5Activity, which loads that goods page from the backend, shows its progress
 * view and finishes on back. The privacy link on the register tab opens AgreementActivity, titled
 * 隐私协议, which loads the privacy page that the server names.
 */
package com.melvolio.shop_h5_module

import android.view.View
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import com.melvolio.home_module.HomeHarness
import com.melvolio.login_module.LoginHarness
import com.melvolio.shop_h5_module.activity.AgreementActivity
import com.melvolio.shop_h5_module.activity.ShopH5Activity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ShopH5Test : HomeHarness() {

    @Test
    fun mallRowOpensItsLinkAndCloseFinishes() {
        // Home row 4 holds the mall list. Its row 1, the second item, is expected to link to
        // goods/2.
        val shop = row(openHome(), 4).findViewById<RecyclerView>(com.melvolio.home_module.R.id.rv_shop)
        row(shop, 1).performClick()
        val page = next(ShopH5Activity::class.java)
        val web = page.findViewById<WebView>(R.id.x5WebView)
        assertEquals(backend.url("h5/shop/goods/2.html"), shadowOf(web).lastLoadedUrl)
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.progress).visibility)
        page.findViewById<View>(R.id.tv_back).performClick()
        assertTrue(page.isFinishing)
    }
}

@RunWith(RobolectricTestRunner::class)
class AgreementTest : LoginHarness() {

    @Test
    fun privacyLinkOnRegisterLoadsServerLink() {
        tap(tab(openLogin(), "注册"), com.melvolio.login_module.R.id.tv_userPrivacyPolicyUrl)
        val page = next(AgreementActivity::class.java)
        assertTrue(texts(page).contains("隐私协议"))
        val web = page.findViewById<WebView>(R.id.x5WebView)
        // The address comes back from the server asynchronously, so the test waits for the first
        // load before comparing it.
        waitUntil("link") { shadowOf(web).lastLoadedUrl != null }
        assertEquals(backend.url("h5/privacy.html"), shadowOf(web).lastLoadedUrl)
    }
}
