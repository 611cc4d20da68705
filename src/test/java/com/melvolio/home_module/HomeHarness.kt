/*
 * Hosts the home tab fragment, fetched through its ARouter route, inside a plain
 * AppCompatActivity, so home-module tests can drive the feed without the main screen. openHome
 * must run first, because it sets home and returns the feed list. row then reads laid-out rows,
 * and assertGroupMainStarted reads the intent that a zone tap queued.
 */
package com.melvolio.home_module

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.melvolio.common_lib.arouter.HomeRouterTable
import com.melvolio.ptl_shop_android.AppHarness
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** The home tab as MainActivity gets it (ARouter /home/homefragment), in a plain host screen. */
@Config(qualifiers = "w360dp-h1400dp")
abstract class HomeHarness : AppHarness() {
    /**
     * Set by openHome; reading it earlier throws because it is lateinit.
     */
    lateinit var home: AppCompatActivity

    fun openHome(): RecyclerView {
        home = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = ARouter.getInstance().build(HomeRouterTable.PATH_FRAGMENT_HOME).navigation() as Fragment
        home.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val list = home.findViewById<RecyclerView>(R.id.rv_home)
        // The wait passes once the feed holds more than two items, and frame then runs layout so
        // the rows have view holders.
        waitUntil("home feed") { list.adapter!!.itemCount > 2 }
        frame()
        return list
    }

    /** Lets layout passes run so that lists make their rows. */
    fun frame() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    /**
     * Only rows with a bound view holder work; for any other row the !! throws.
     */
    fun row(list: RecyclerView, position: Int): View = list.findViewHolderForAdapterPosition(position)!!.itemView

    /** The group zone screen the tap asked for (the group module's /group/group_main). */
    fun assertGroupMainStarted(id: Int, slot: Int) {
        val intent: Intent = shadowOf(app).nextStartedActivity
        assertEquals("com.melvolio.group_module.activity.GroupMainActivity", intent.component!!.className)
        assertEquals(id, intent.getIntExtra("id", -1))
        // The slot is read from an extra named postion as it stands, and the -1 defaults make a
        // missing extra fail the check.
        assertEquals(slot, intent.getIntExtra("postion", -1))
    }
}
