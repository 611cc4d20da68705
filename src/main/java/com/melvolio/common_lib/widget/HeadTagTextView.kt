/*
 * Shows content preceded by tag chips, each drawn as white text on a red background and separated
 * by a plain space.
 */
package com.melvolio.common_lib.widget

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

/**
 * 文字前带标签的TextView
 */
class HeadTagTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    /**
     * Each tag becomes a space-padded styled range followed by one unstyled gap. Tags 新品 and 包邮
     * give styled ranges [0,4) and [5,9), and the content starts at 10. EXCLUSIVE_EXCLUSIVE keeps
     * later appends out of the chip. An empty tag list leaves just the content.
     */
    fun setContentAndTag(content: String, tags: MutableList<String>) {
        val builder = SpannableStringBuilder()
        tags.forEach {
            val start = builder.length
            builder.append(" ").append(it).append(" ")
            builder.setSpan(BackgroundColorSpan(Color.parseColor("#E53935")), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            builder.setSpan(ForegroundColorSpan(Color.WHITE), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            builder.append(" ")
        }
        text = builder.append(content)
    }
}
