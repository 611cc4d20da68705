// Stand-in for the BannerViewPager library (com.zhpan.bannerview): only the members this app calls.
package com.zhpan.bannerview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.zhpan.bannerview.holder.ViewHolder

/**
 * Pages the items through a ViewPager, one holder per page, with a row of rounded bars under it
 * marking the current page (wider, in the checked colour). startLoop moves on every 3 s.
 * Slide mode and style are taken but the bars always jump and are always rounded.
 */
class BannerViewPager<T, VH : ViewHolder<T>> @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    private val pager = ViewPager(context)
    private val indicator = Indicator()
    private val loopHandler = Handler(Looper.getMainLooper())
    private var creator: (() -> VH)? = null
    private var items: List<T> = emptyList()
    private val loop = object : Runnable {
        override fun run() {
            // After the last page this sets page 0, and ViewPager animates the scroll back across
            // every page in between; the library, by default, keeps looping forward from the last
            // page to the first instead.
            if (items.size > 1) pager.currentItem = (pager.currentItem + 1) % items.size
            loopHandler.postDelayed(this, 3000)
        }
    }

    init {
        addView(pager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(indicator, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL))
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = indicator.invalidate()
        })
    }

    fun setIndicatorSlideMode(mode: Int) {}

    fun setIndicatorStyle(style: Int) {}

    /** 0 centres the bars; any other value puts them at the end. */
    fun setIndicatorGravity(gravity: Int) {
        (indicator.layoutParams as LayoutParams).gravity =
            Gravity.BOTTOM or if (gravity == 0) Gravity.CENTER_HORIZONTAL else Gravity.END
        indicator.requestLayout()
    }

    fun setIndicatorColor(normalColor: Int, checkedColor: Int) {
        indicator.normalColor = normalColor
        indicator.checkedColor = checkedColor
        indicator.requestLayout()
    }

    fun setIndicatorWidth(normalWidth: Int, checkedWidth: Int) {
        indicator.normalWidth = normalWidth
        indicator.checkedWidth = checkedWidth
        indicator.requestLayout()
    }

    fun setIndicatorGap(gap: Int) {
        indicator.gap = gap
        indicator.requestLayout()
    }

    fun setIndicatorHeight(height: Int) {
        indicator.barHeight = height
        indicator.requestLayout()
    }

    fun setHolderCreator(creator: () -> VH) {
        this.creator = creator
    }

    fun setPageMargin(margin: Int) {
        pager.pageMargin = margin
    }

    fun create(list: List<T>?) {
        items = list ?: emptyList()
        pager.adapter = object : PagerAdapter() {
            override fun getCount() = items.size

            override fun isViewFromObject(view: View, obj: Any) = view === obj

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val holder = creator!!.invoke()
                val page = LayoutInflater.from(container.context).inflate(holder.getLayoutId(), container, false)
                holder.onBind(page, items[position], position, items.size)
                container.addView(page)
                return page
            }

            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) = container.removeView(obj as View)
        }
        indicator.requestLayout()
    }

    fun startLoop() {
        stopLoop()
        loopHandler.postDelayed(loop, 3000)
    }

    fun stopLoop() {
        loopHandler.removeCallbacks(loop)
    }

    private inner class Indicator : View(context) {
        var normalColor = 0x99FFFFFF.toInt()
        var checkedColor = 0xFFFFFFFF.toInt()
        var normalWidth = 10
        var checkedWidth = 10
        var gap = 10
        var barHeight = 10
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            val n = items.size
            val width = if (n == 0) 0 else checkedWidth + (n - 1) * (normalWidth + gap)
            setMeasuredDimension(width, barHeight * 3)
        }

        override fun onDraw(canvas: Canvas) {
            var x = 0f
            val top = barHeight.toFloat()
            for (i in items.indices) {
                val checked = i == pager.currentItem
                val w = if (checked) checkedWidth else normalWidth
                paint.color = if (checked) checkedColor else normalColor
                canvas.drawRoundRect(RectF(x, top, x + w, top + barHeight), barHeight / 2f, barHeight / 2f, paint)
                x += w + gap
            }
        }
    }
}
