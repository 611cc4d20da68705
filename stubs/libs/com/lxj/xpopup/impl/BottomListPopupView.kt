// Stand-in for the XPopup library (com.lxj.xpopup): only the members this app calls.
package com.lxj.xpopup.impl

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.lxj.xpopup.core.BottomPopupView
import com.lxj.xpopup.interfaces.OnSelectListener

/** A title over one row per item; tapping a row dismisses and reports its index and text. */
class BottomListPopupView(context: Context, title: String, items: Array<String>, listener: OnSelectListener) :
    BottomPopupView(context) {
    init {
        val rowHeight = (48 * resources.displayMetrics.density).toInt()
        val list = LinearLayout(context)
        list.orientation = LinearLayout.VERTICAL
        list.setBackgroundColor(Color.WHITE)
        list.addView(row(title, Color.GRAY), LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, rowHeight))
        items.forEachIndexed { index, item ->
            val row = row(item, Color.BLACK)
            row.setOnClickListener {
                dismiss()
                listener.onSelect(index, item)
            }
            list.addView(row, LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, rowHeight))
        }
        popupContentView.addView(list)
    }

    private fun row(text: String, color: Int) = TextView(context).apply {
        this.text = text
        setTextColor(color)
        gravity = Gravity.CENTER
    }
}
