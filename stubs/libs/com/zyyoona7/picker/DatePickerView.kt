// Stand-in for the date picker library (com.zyyoona7.picker): only the members this app calls.
package com.zyyoona7.picker

import android.content.Context
import android.util.AttributeSet
import com.zyyoona7.picker.base.BaseDatePickerView

class DatePickerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    BaseDatePickerView(context, attrs)
