// Stand-in for the SwitchView library (com.github.iielse.switchbutton): only the members this app calls.
package com.github.iielse.switchbutton

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * A switch drawn as a track (green when on, grey when off) with a white knob at the matching end.
 * A tap asks the listener for the other state; the listener sets [isOpened].
 */
class SwitchView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    var isOpened = false
        set(value) {
            field = value
            invalidate()
        }
    private var listener: OnStateChangedListener? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    interface OnStateChangedListener {
        fun toggleToOn(view: SwitchView?)

        fun toggleToOff(view: SwitchView?)
    }

    init {
        setOnClickListener {
            if (isOpened) listener?.toggleToOff(this) else listener?.toggleToOn(this)
        }
    }

    fun setOnStateChangedListener(listener: OnStateChangedListener) {
        this.listener = listener
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val density = resources.displayMetrics.density
        setMeasuredDimension(
            resolveSize((52 * density).toInt(), widthMeasureSpec),
            resolveSize((32 * density).toInt(), heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        val w = width.toFloat()
        val h = height.toFloat()
        paint.color = if (isOpened) Color.parseColor("#4CD964") else Color.parseColor("#D5D5D5")
        canvas.drawRoundRect(RectF(0f, 0f, w, h), h / 2, h / 2, paint)
        paint.color = Color.WHITE
        canvas.drawCircle(if (isOpened) w - h / 2 else h / 2, h / 2, h / 2 - 3, paint)
    }
}
