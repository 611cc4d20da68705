// Stand-in for the date picker library (com.zyyoona7.picker): only the members this app calls.
package com.zyyoona7.picker.listener

import com.zyyoona7.picker.base.BaseDatePickerView
import java.util.Date

/** month is 1..12. */
interface OnDateSelectedListener {
    fun onDateSelected(pickerView: BaseDatePickerView, year: Int, month: Int, day: Int, date: Date)
}
