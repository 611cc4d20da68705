/*
 * Opens the message centre from the notice row of the home feed. It checks that the adapter holds
 * no data and that the screen shows its title and its empty-state text.
 */
package com.melvolio.message_module

import androidx.recyclerview.widget.RecyclerView
import com.melvolio.home_module.HomeHarness
import com.melvolio.message_module.activity.MessageCenterActivity
import com.melvolio.message_module.adapter.MessageCenterAdapter
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MessageCenterTest : HomeHarness() {

    @Test
    fun noticeOpensEmptyMessageCentre() {
        row(openHome(), 1).performClick()
        val centre = next(MessageCenterActivity::class.java)
        assertTrue((centre.findViewById<RecyclerView>(R.id.rv_message).adapter as MessageCenterAdapter).data.isEmpty())
        assertTrue(texts(centre).containsAll(listOf("消息中心", "暂无数据")))
    }
}
