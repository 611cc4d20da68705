// Stand-in for the date picker library (com.zyyoona7.picker): only the members this app calls.
package com.zyyoona7.picker.base

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.TextView
import com.zyyoona7.picker.listener.OnDateSelectedListener
import java.util.Calendar

/**
 * Year, month and day columns (NumberPickers, each followed by its label), starting at today.
 * Every change is reported to the listener with month 1..12.
 */
abstract class BaseDatePickerView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private val today = Calendar.getInstance()
    private val year = column(1970, 2100, today.get(Calendar.YEAR), "年")
    private val month = column(1, 12, today.get(Calendar.MONTH) + 1, "月")
    private val day = column(1, 31, today.get(Calendar.DAY_OF_MONTH), "日")
    private val labels = ArrayList<TextView>()
    private var listener: OnDateSelectedListener? = null

    init {
        gravity = Gravity.CENTER
        for (picker in listOf(year, month, day)) {
            addView(picker)
            val label = TextView(context)
            label.text = picker.tag as String
            labels.add(label)
            addView(label)
            picker.setOnValueChangedListener { _, _, _ -> changed() }
        }
        fitDays()
    }

    private fun column(min: Int, max: Int, value: Int, label: String) = NumberPicker(context).apply {
        minValue = min
        maxValue = max
        this.value = value
        tag = label
    }

    private fun fitDays() {
        val c = Calendar.getInstance()
        c.clear()
        c.set(year.value, month.value - 1, 1)
        day.maxValue = c.getActualMaximum(Calendar.DAY_OF_MONTH)
    }

    private fun changed() {
        fitDays()
        val c = Calendar.getInstance()
        c.clear()
        c.set(year.value, month.value - 1, day.value)
        listener?.onDateSelected(this, year.value, month.value, day.value, c.time)
    }

    /** NumberPicker text size can be set from Android 10 on; older systems keep their size. */
    fun setTextSize(size: Float, isSp: Boolean) {
        if (Build.VERSION.SDK_INT < 29) return
        val px = if (isSp) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, resources.displayMetrics) else size
        for (picker in listOf(year, month, day)) picker.textSize = px
    }

    /** In sp. */
    fun setLabelTextSize(size: Float) {
        for (label in labels) label.textSize = size
    }

    fun hideDayItem() {
        day.visibility = View.GONE
        labels[2].visibility = View.GONE
    }

    fun setOnDateSelectedListener(listener: OnDateSelectedListener) {
        this.listener = listener
    }
}
