package com.example.statelayout_lib

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StateLayoutTest {
    @Test
    fun wrapsInPlaceAndSwitchesBetweenLoadingAndContent() {
        val context = RuntimeEnvironment.getApplication()
        val parent = LinearLayout(context)
        val content = View(context)
        parent.addView(View(context))
        parent.addView(content)

        val state = StateLayout(context).config(strLoading = "载入中") { }.wrap(content)
        assertSame(state, parent.getChildAt(1))
        assertSame(state, content.parent)

        state.showLoading()
        val loading = (0 until state.childCount).map { state.getChildAt(it) }
            .single { it is TextView && it.text == "载入中" }
        assertEquals(View.VISIBLE, loading.visibility)
        assertEquals(View.INVISIBLE, content.visibility)

        state.showContent()
        assertEquals(View.GONE, loading.visibility)
        assertEquals(View.VISIBLE, content.visibility)
    }
}
