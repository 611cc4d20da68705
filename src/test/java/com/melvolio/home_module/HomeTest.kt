/*
 * Tests the home feed end to end. It checks the five rows, the two server banners and the zone
 * section. It also checks that the zone slots and the more link open group zone screens, and that
 * the rule row opens the rules image.
 */
package com.melvolio.home_module

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.melvolio.home_module.activity.GroupMoreActivity
import com.melvolio.home_module.activity.RuleActivity
import com.shizhefei.view.largeimage.LargeImageView
import com.zhpan.bannerview.BannerViewPager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeTest : HomeHarness() {

    @Test
    fun feedShowsServerBannersZonesAndMallAndSlotOpensZone() {
        val list = openHome()
        assertEquals(5, list.adapter!!.itemCount)
        val banner = home.findViewById<BannerViewPager<*, *>>(R.id.banner_home)
        // The banner view keeps its pages in an inner ViewPager; single fails unless there is
        // exactly one, and its adapter count is the number of banners.
        assertEquals(2, (0 until banner.childCount).map { banner.getChildAt(it) }.filterIsInstance<ViewPager>().single().adapter!!.count)
        val texts = texts(home)
        assertTrue(texts.containsAll(listOf("超值拼团", "更多 >", "精选好物", "家居日用", "数码电器")))

        row(list, 3).findViewById<android.view.View>(R.id.fl_two).performClick()
        // The second slot of zone row 3 asks for zone id 3 at slot 2.
        assertGroupMainStarted(3, 2)
    }

    @Test
    fun moreListsEveryZoneAndRowOpensIt() {
        row(openHome(), 3).findViewById<android.view.View>(R.id.tv_more).performClick()
        val more = next(GroupMoreActivity::class.java)
        val list = more.findViewById<RecyclerView>(R.id.rv_group)
        // The more screen lists five zones, and row 4 opens zone 5, so here the id is the row
        // position plus one.
        waitUntil("zones") { list.adapter!!.itemCount == 5 }
        frame()
        assertTrue(texts(more).containsAll(listOf("超值拼团", "20元区", "50元区", "100元区", "200元区", "500元区")))
        row(list, 4).performClick()
        assertGroupMainStarted(5, 4)
    }

    @Test
    fun ruleRowOpensRulesImage() {
        row(openHome(), 2).performClick()
        val rules = next(RuleActivity::class.java)
        assertTrue(texts(rules).contains("拼团规则"))
        // The rules image is drawn by the first child ImageView of the large image view, and a
        // non-null drawable shows that the image loaded.
        val image = rules.findViewById<LargeImageView>(R.id.large_imageView).getChildAt(0) as ImageView
        assertNotNull(image.drawable)
    }
}
