package com.melvolio.ptl_shop_android

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import com.melvolio.main_module.activity.SplashActivity
import com.melvolio.stubserver.StubServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app the way a phone would, with Robolectric as the phone and the stand-in server as its backend:
 * the Application from the manifest, then the launcher activity, then wherever the app routes. Each screen is
 * written to target/screens/ as a PNG, and its visible texts are printed.
 * Run: mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start : AppHarness() {
    private var shot = 0

    @Test
    fun run() {
        println("stand-in server at ${StubServer.url}")
        var activity: Activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        show(activity)
        // a fresh install asks for the privacy terms first
        activity.window.decorView.findViewById<View>(com.melvolio.main_module.R.id.tv_agree)?.let {
            it.performClick()
            settle()
        }
        while (true) {
            val intent = shadowOf(app).nextStartedActivity ?: break
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(intent.component!!.className) as Class<Activity>
            activity = Robolectric.buildActivity(cls, intent).setup().get()
            show(activity)
        }
    }

    /** Lets answers from the server reach the main thread. */
    private fun settle() = repeat(25) { idle(); Thread.sleep(20) }

    private fun show(activity: Activity) {
        settle()
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/screens/%02d-%s.png".format(++shot, activity.javaClass.simpleName))
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== ${activity.javaClass.simpleName} -> $file")
        texts(root, onScreen = true).forEach { println("   $it") }
    }
}
