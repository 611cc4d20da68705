/*
 * Tests login, registration and password reset on the login screens against the backend.
 * LoginHarness provides the shared steps: open the screen through its route, switch tabs by
 * clicking the tab view, fill fields, tap with the double-tap guard reset, and request an SMS code
 * whose value is read back from the backend. The tests then check the stored token, the account in
 * the backend and the screen that opens next.
 */
package com.melvolio.login_module

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.melvolio.base_lib.ext.lastClickTime
import com.melvolio.base_lib.mmkv.LoginHelp
import com.melvolio.common_lib.arouter.LoginRouterTable
import com.melvolio.login_module.activity.LoginMainActivity
import com.melvolio.login_module.activity.ModifyPasswordActivity
import com.melvolio.login_module.fragment.LoginFragment
import com.melvolio.login_module.fragment.RegisterFragment
import com.melvolio.main_module.activity.MainActivity
import com.melvolio.ptl_shop_android.AppHarness
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Shared steps of the login screens: open /login/login_main, pick a tab, type, tap. */
abstract class LoginHarness : AppHarness() {
    fun openLogin(): LoginMainActivity {
        LoginRouterTable.startLoginActivity()
        return next(LoginMainActivity::class.java)
    }

    /** The page of the tab with this title, after tapping the tab as a user would. */
    fun tab(activity: LoginMainActivity, title: String): View {
        // find returns the tab's text view, which has no click listener of its own, so the loop
        // climbs to the nearest ancestor that has one, the view a user's tap would reach.
        var v: View = find(activity.findViewById(R.id.tablayout), title)!!
        while (!v.hasOnClickListeners()) v = v.parent as View
        v.performClick()
        idle()
        // Any title other than the login one maps to RegisterFragment.
        val cls = if (title == "登录") LoginFragment::class.java else RegisterFragment::class.java
        // first throws if the chosen fragment has not been added yet, which is why idle runs after
        // the click.
        return activity.supportFragmentManager.fragments.first { cls.isInstance(it) }.requireView()
    }

    /**
     * Searches depth first in child order and compares the whole text, so the first exact match
     * wins and partial matches are ignored.
     */
    fun find(root: View, text: String): View? = when {
        root is TextView && root.text.toString() == text -> root
        root is android.view.ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { find(root.getChildAt(it), text) }
        else -> null
    }

    fun type(root: View, id: Int, text: String) = root.findViewById<EditText>(id).setText(text)

    /** A tap; the 1 s double-tap guard is cleared first so that taps in a row all count. */
    fun tap(root: View, id: Int) = root.findViewById<View>(id).run { lastClickTime = 0; performClick() }

    fun sendCode(root: View, mobile: String): String {
        type(root, R.id.et_phone, mobile)
        tap(root, R.id.tv_send)
        // The wait ends when the send button turns disabled. The code is then read from the
        // backend, and !! fails if none was recorded for that mobile.
        waitUntil("code sent") { !root.findViewById<TextView>(R.id.tv_send).isEnabled }
        return backend.lastCode(mobile)!!
    }

    fun register(page: View, mobile: String, code: String, consent: Boolean = true) {
        type(page, R.id.et_code, code)
        type(page, R.id.et_password, "abc123")
        // The invite code is the one of account 13800000000, so a successful registration credits
        // that account.
        type(page, R.id.et_invite_code, backend.byMobile("13800000000")!!.inviteCode)
        // Passing consent as false skips the agreement tick, which the consent test relies on.
        if (consent) tap(page, R.id.img_select)
        tap(page, R.id.tv_register)
    }
}

@RunWith(RobolectricTestRunner::class)
class LoginTest : LoginHarness() {

    @Test
    fun logInStoresTokenAndOpensMain() {
        val activity = openLogin()
        val page = tab(activity, "登录")
        type(page, R.id.et_phone, "13800000000")
        type(page, R.id.et_password, "123456")
        tap(page, R.id.tv_login)
        // The token starts empty, so any non-empty value means the login answer was stored.
        waitUntil("token") { LoginHelp.token != "" }
        assertEquals("13800000000", backend.byToken(LoginHelp.token)!!.mobile)
        assertTrue(activity.isFinishing)
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun registerWithCodeAndInviteCodeCreditsInviter() {
        val page = tab(openLogin(), "注册")
        val code = sendCode(page, "13900000001")
        val send = page.findViewById<TextView>(R.id.tv_send)
        // The countdown starts at 60s and drops one step per second, so after 3000 ms it reads
        // 57s.
        assertEquals("60s", send.text.toString())
        later(3000)
        assertEquals("57s", send.text.toString())

        register(page, "13900000001", code)
        waitUntil("registered") { LoginHelp.token != "" }
        assertEquals("注册成功", toast())
        val account = backend.byToken(LoginHelp.token)!!
        assertEquals("13900000001", account.mobile)
        assertEquals("abc123", account.password)
        val inviter = backend.byMobile("13800000000")!!
        assertEquals(inviter.id, account.inviterId)
        // The inviter's points rise from 200.00 to 210.00, a 10 point credit for the registration.
        assertEquals("210.00", inviter.money["integral"]!!.toPlainString())
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun forgotPasswordResetsWithSmsCode() {
        tap(tab(openLogin(), "登录"), R.id.tv_forget)
        val screen = next(ModifyPasswordActivity::class.java)
        assertTrue(texts(screen).contains("忘记密码"))
        val root = screen.window.decorView
        val code = sendCode(root, "13800000000")
        type(root, R.id.et_vcode, code)
        type(root, R.id.et_pwd, "654321")
        tap(root, R.id.tv_modify)
        waitUntil("reset") { screen.isFinishing }
        assertEquals("修改成功", toast())
        assertEquals("654321", backend.byMobile("13800000000")!!.password)
    }

    @Test
    fun wrongPasswordIsRefused() {
        val page = tab(openLogin(), "登录")
        type(page, R.id.et_phone, "13800000000")
        type(page, R.id.et_password, "wrong")
        tap(page, R.id.tv_login)
        waitUntil("answer") { toast() != null }
        assertEquals("密码错误", toast())
        assertEquals("", LoginHelp.token)
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun wrongCodeCreatesNoAccount() {
        val page = tab(openLogin(), "注册")
        sendCode(page, "13900000002")
        register(page, "13900000002", "000000")
        waitUntil("answer") { toast() != null }
        assertEquals("验证码错误", toast())
        assertNull(backend.byMobile("13900000002"))
        assertEquals("", LoginHelp.token)
    }

    @Test
    fun emptyFieldOrUntickedConsentStopsOnTheScreen() {
        val activity = openLogin()
        val login = tab(activity, "登录")
        type(login, R.id.et_phone, "13800000000")
        // Only the phone is typed, so the missing password stops the tap before any request and
        // the toast is read at once.
        tap(login, R.id.tv_login)
        assertEquals("请输入密码", toast())

        val page = tab(activity, "注册")
        type(page, R.id.et_phone, "13900000003")
        register(page, "13900000003", "123456", consent = false)
        assertEquals("请勾选用户协议和隐私协议", toast())
        // idle lets any queued request run, so the backend check shows that no account was made.
        idle()
        assertNull(backend.byMobile("13900000003"))
        assertFalse(activity.isFinishing)
    }
}
