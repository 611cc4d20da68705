package com.melvolio.ptl_shop_android

import android.app.Activity
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.melvolio.base_lib.mmkv.LoginHelp
import com.melvolio.network_lib.RetrofitManager
import com.melvolio.stubserver.Account
import com.melvolio.stubserver.StubServer
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** What every test of the app shares: a fresh app wired to a fresh stand-in server. */
abstract class AppHarness {
    val app get() = RuntimeEnvironment.getApplication()
    val backend get() = StubServer.backend

    @Before
    fun freshAppAndServer() {
        // ARouter and EventBus keep static state across Robolectric's per-test Applications
        for (name in listOf("com.alibaba.android.arouter.launcher.ARouter", "com.alibaba.android.arouter.launcher._ARouter"))
            Class.forName(name).getDeclaredField("hasInit").apply { isAccessible = true }.setBoolean(null, false)
        Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredMethod("clear").apply { isAccessible = true }.invoke(null)
        ARouter.init(app)
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        StubServer.reset()
        RetrofitManager.baseUrl = StubServer.url
    }

    /** Logs the seeded account (or the given one) in, as the login screen would. */
    fun loginAs(mobile: String = "13800000000"): Account {
        val account = backend.byMobile(mobile)!!
        LoginHelp.setToken(backend.login(account))
        return account
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Lets the given time pass on the main looper, running what falls due (animations, delayed posts). */
    fun later(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Lets the io thread answer and the main looper deliver, until the condition holds. */
    fun waitUntil(what: String = "condition", condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            idle()
            if (condition()) return
            Thread.sleep(20)
        }
        fail("timed out waiting for $what")
    }

    /** The activity the app started last, created and resumed as the system would. */
    fun <T : Activity> next(cls: Class<T>): T {
        waitUntil("${cls.simpleName} to start") { shadowOf(app).peekNextStartedActivity() != null }
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(cls.name, intent.component!!.className)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    fun <T : Activity> launch(cls: Class<T>): T = Robolectric.buildActivity(cls).setup().get()

    fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

    /** Texts of the visible TextViews under the view, in layout order; onScreen: only those inside the screen. */
    fun texts(root: View, onScreen: Boolean = false): List<String> = when {
        root.visibility != View.VISIBLE || onScreen && !root.getGlobalVisibleRect(Rect()) -> emptyList()
        root is TextView -> listOf(root.text.toString()).filter { it.isNotBlank() }
        root is ViewGroup -> (0 until root.childCount).flatMap { texts(root.getChildAt(it), onScreen) }
        else -> emptyList()
    }

    fun texts(activity: Activity) = texts(activity.window.decorView)
}
