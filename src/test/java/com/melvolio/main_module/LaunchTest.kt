/*
 * Tests what the splash screen does on start: the agreement prompt on a fresh install, what
 * agreeing and refusing do, and where a stored token leads. Each launch builds a new
 * SplashActivity, and the agreement answer is kept between launches within the same test.
 */
package com.melvolio.main_module

import android.view.View
import com.melvolio.base_lib.mmkv.LoginHelp
import com.melvolio.login_module.activity.LoginMainActivity
import com.melvolio.main_module.activity.MainActivity
import com.melvolio.main_module.activity.SplashActivity
import com.melvolio.ptl_shop_android.AppHarness
import com.melvolio.shop_h5_module.activity.AgreementActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LaunchTest : AppHarness() {
    /**
     * Taps inside the splash window and idles the main looper, so any finish or start has happened
     * before the assertions run.
     */
    private fun SplashActivity.tap(id: Int) {
        window.decorView.findViewById<View>(id).performClick()
        idle()
    }

    @Test
    fun freshInstallAsksOnceThenRoutesToLogin() {
        val splash = launch(SplashActivity::class.java)
        assertTrue(texts(splash).contains("同意"))
        splash.tap(R.id.tv_agree)
        assertTrue(splash.isFinishing)
        next(LoginMainActivity::class.java)

        // the answer is kept: the next start goes straight on
        val again = launch(SplashActivity::class.java)
        assertFalse(texts(again).contains("同意"))
        assertTrue(again.isFinishing)
        next(LoginMainActivity::class.java)
    }

    @Test
    fun refusingQuitsAndLinksOpenTheAgreements() {
        val splash = launch(SplashActivity::class.java)
        splash.tap(R.id.tv_userPrivacyPolicyUrl)
        // nextStartedActivity removes the intent it returns, so the later null check sees only
        // what refusing started.
        val link = shadowOf(app).nextStartedActivity
        assertEquals(AgreementActivity::class.java.name, link.component!!.className)
        assertEquals(1, link.getIntExtra("type", -1))
        splash.tap(R.id.tv_cancle)
        assertTrue(splash.isFinishing)
        assertFalse(LoginHelp.isFirst)
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun aStoredTokenOpensTheMainScreen() {
        // With isFirst true and a stored token, the splash skips the prompt and goes straight to
        // the main screen.
        LoginHelp.isFirst = true
        loginAs()
        assertTrue(launch(SplashActivity::class.java).isFinishing)
        next(MainActivity::class.java)
    }
}
