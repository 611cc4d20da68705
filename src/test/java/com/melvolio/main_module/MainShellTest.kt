/*
 * Tests the main screen shell: its bottom navigation, the app version check on start, and the
 * two-press back exit. openMain logs in and launches MainActivity, then waits until StubServer has
 * answered the version check, so later checks see its outcome.
 */
package com.melvolio.main_module

import android.app.AlertDialog
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.melvolio.common_lib.widget.CustomViewPager
import com.melvolio.main_module.activity.MainActivity
import com.melvolio.ptl_shop_android.AppHarness
import com.melvolio.shop_h5_module.activity.ShopH5Activity
import com.melvolio.stubserver.StubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class MainShellTest : AppHarness() {
    private fun openMain(): MainActivity {
        loginAs()
        // Waiting on the answered check keeps the dialog test from asserting before the check has
        // run.
        return launch(MainActivity::class.java).also { waitUntil("the version check") { "wx/index/checkAppVersion" in StubServer.answered } }
    }

    /**
     * Uses the child index as the tab index, so it relies on every tab being laid out.
     */
    private fun MainActivity.tab(i: Int) =
        findViewById<RecyclerView>(com.melvolio.bottom_navigation.R.id.rv_navigation).getChildAt(i)

    private fun MainActivity.tap(i: Int) {
        tab(i).performClick()
        idle()
    }

    private fun MainActivity.page() = findViewById<CustomViewPager>(R.id.main_viewpager).currentItem

    @Test
    fun tabsSwitchPagesAndTheShopTabOpensTheServersLink() {
        val main = openMain()
        main.tap(2)
        assertEquals(2, main.page())
        assertTrue(main.tab(2).findViewById<View>(com.melvolio.bottom_navigation.R.id.tv_navigation).isSelected)

        main.tap(1)
        // The shop tab does not switch pages: it starts ShopH5Activity with the server's shop page
        // URL, and the pager stays on page 2.
        val shop = shadowOf(app).nextStartedActivity
        assertEquals(ShopH5Activity::class.java.name, shop.component!!.className)
        assertEquals("${StubServer.url}h5/shop/index.html", shop.getStringExtra("url"))
        assertEquals(2, main.page())

        main.tap(0)
        assertEquals(0, main.page())
    }

    @Test
    fun aNewerVersionOnTheServerAsksToUpdate() {
        val main = openMain()
        idle()
        assertNull(ShadowAlertDialog.getLatestAlertDialog())

        // The first launch showed no dialog; raising the seeded apkVersion to 2 makes the next
        // launch's check answer with a newer version.
        backend.seed.getAsJsonObject("appVersion").addProperty("apkVersion", 2)
        val again = launch(MainActivity::class.java)
        waitUntil("the update dialog") { ShadowAlertDialog.getLatestAlertDialog() != null }
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals("检测到新版本", shadowOf(dialog).title)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        val download = shadowOf(app).nextStartedActivity
        // The positive button hands the APK URL to an ACTION_VIEW intent, and neither main screen
        // finishes.
        assertEquals(Intent.ACTION_VIEW, download.action)
        assertEquals("${StubServer.url}apk/app-release.apk", download.dataString)
        assertFalse(main.isFinishing || again.isFinishing)
    }

    @Test
    fun backTwiceLeaves() {
        val main = openMain()
        main.onBackPressed()
        // The first back only shows the toast; a second back right after it finishes the screen.
        assertEquals("再按一次退出应用", toast())
        assertFalse(main.isFinishing)
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }
}
