/*
 * Drives PayPasswordView's own key pad under Robolectric. It checks that a full six-character
 * password is reported once per fill, that delete works and that extra keys are ignored.
 */
package com.example.keyboard_lib

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PayPasswordViewTest {
    /**
     * Flattens the view tree to its leaves so keys can be found by label. single requires the
     * delete key to be the only ImageView.
     */
    private fun leaves(view: View): List<View> =
        if (view is ViewGroup) (0 until view.childCount).flatMap { leaves(view.getChildAt(it)) } else listOf(view)

    @Test
    fun keysFillSixBoxesAndReportOnce() {
        val payView = PayPasswordView(RuntimeEnvironment.getApplication())
        val keys = leaves(payView.findViewById(R.id.keyboard))
        fun press(label: String) = keys.first { it is TextView && it.text == label }.performClick()
        val delete = keys.single { it is ImageView }
        val reported = ArrayList<String>()
        payView.getmPasswordEditText().setPasswordFullListener { reported.add(it) }

        // Keys 1 to 5, a delete, then 9 leave 12349. That is only five characters, so nothing is
        // reported yet. The 6 fills the field and the 7 is ignored.
        listOf("1", "2", "3", "4", "5").forEach { press(it) }
        delete.performClick()
        press("9")
        assertEquals(emptyList<String>(), reported)
        press("6")
        press("7")
        assertEquals(listOf("123496"), reported)

        // cleanPw empties the field without a report. Then 000001 fills it again for the second
        // report.
        payView.cleanPw()
        assertEquals("", payView.getmPasswordEditText().text.toString())
        listOf("0", "0", "0", "0", "0", "1").forEach { press(it) }
        assertEquals(listOf("123496", "000001"), reported)
    }
}
