/*
 * Shows a bottom popup with a year-month picker whose day column is hidden, and reports the chosen
 * month as a year-MM string. onCreate seeds dateSelect with the current month, the picker's
 * callback overwrites it on each change, and the confirm button hands it to the listener set
 * through setYearMonthListener before dismissing.
 */
package com.melvolio.wallet_module.popup

import android.content.Context
import android.widget.TextView
import com.melvolio.base_lib.ext.singleClick
import com.melvolio.wallet_module.R
import com.lxj.xpopup.core.BottomPopupView
import com.zyyoona7.picker.DatePickerView
import com.zyyoona7.picker.base.BaseDatePickerView
import com.zyyoona7.picker.listener.OnDateSelectedListener
import java.util.Calendar
import java.util.Date

class DateSelectPopup(context: Context) : BottomPopupView(context) {

    /**
     * Empty until onCreate runs, so it holds a month only once the popup has been shown.
     */
    var dateSelect = ""

    override fun getImplLayoutId(): Int {
        return R.layout.wallet_popup_dateselect
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<DatePickerView>(R.id.dpv_year_month).setTextSize(24f, true)
        findViewById<DatePickerView>(R.id.dpv_year_month).hideDayItem()
        findViewById<DatePickerView>(R.id.dpv_year_month).setLabelTextSize(20f)

        // Calendar.MONTH counts from zero, hence the +1, and months below 10 get a leading zero:
        // March is 2, plus 1 gives 3, shown as "03".
        val mMonth = if((Calendar.getInstance().get(Calendar.MONTH)+1)<10) "0"+(Calendar.getInstance().get(Calendar.MONTH)+1) else (Calendar.getInstance().get(Calendar.MONTH)+1).toString()
        dateSelect = "${Calendar.getInstance().get(Calendar.YEAR)}-$mMonth"

        findViewById<TextView>(R.id.tv_date_cancel).singleClick {
            dismiss()
        }

        findViewById<TextView>(R.id.tv_date_select).singleClick {
            // With no listener set, the value goes nowhere and the popup just closes.
            listener?.selectYearMonth(dateSelect)
            dismiss()
        }

        findViewById<DatePickerView>(R.id.dpv_year_month).setOnDateSelectedListener(object: OnDateSelectedListener {
            //监听返回数据
            override fun onDateSelected(pickerView: BaseDatePickerView, year: Int, month: Int, day: Int, date: Date) {
                // The picker's month is padded as given, with no +1 as above.
                val mMonth = if(month<10) "0$month" else "$month"
                dateSelect = "$year-${mMonth}"
            }

        })
    }

    var listener: onYearMonthListener? = null

    fun setYearMonthListener(listener: onYearMonthListener) {
        this.listener = listener
    }

    interface onYearMonthListener {
        fun selectYearMonth(dateSelect: String)
    }
}
