/*
 * A bottom tab bar that inflates its own layout, fills a RecyclerView with three fixed tabs and
 * reports taps to a listener. Selection lives in each bean's isCurrent flag: a tap clears every
 * flag, sets one, then redraws the whole list. Index 1 is handled apart: it never becomes the
 * selected tab, and it calls setWebShop instead of OnPagerChanger.
 */
package com.melvolio.bottom_navigation

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.melvolio.bottom_navigation.adapter.NavigationAdapter
import com.melvolio.bottom_navigation.bean.BottomNavigationBean

/**
 *@Desc 底部导航栏
 */
class BottomNavigationBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private lateinit var mRvNavigationBar: RecyclerView
    private lateinit var adapter: NavigationAdapter
    /**
     * Index of the last tab selected by a tap on any index but 1. It starts at 0, matching the
     * first tab, which is built already selected.
     */
    private var lastPosition:Int = 0
    private var mPagerChangerListener:PagerChangerListener?= null

    fun setOnPagerChangerListener(pagerChangerListener: PagerChangerListener?){
        this.mPagerChangerListener = pagerChangerListener
    }

    init {
        initView(context)
    }
    private fun initView(context: Context) {
        val inflate = inflate(context, R.layout.layout_bottom_navigation, this)
        mRvNavigationBar = inflate.findViewById(R.id.rv_navigation)
        adapter = NavigationAdapter()
        mRvNavigationBar.adapter = adapter
        adapter.setNewInstance(
            mutableListOf(
                BottomNavigationBean(0, "首页", R.drawable.tab_home,true),
                BottomNavigationBean(1, "商城", R.drawable.tab_shop),
                BottomNavigationBean(2, "我的", R.drawable.tab_mine)
            )
        )

        adapter.setOnItemClickListener{adapter,view,i ->
            this.adapter.data.forEachIndexed{ index, _ ->
                this.adapter.data[index].isCurrent = false
            }
            // 商城项不切换选中状态，保持上一次的选中项
            if (i != 1){
                lastPosition = i
                this.adapter.data[i].isCurrent = true
                mPagerChangerListener?.OnPagerChanger(i)

            }else{
                // This restores the earlier selection. For example, after tapping 2 and then 1,
                // tab 2 stays highlighted and lastPosition stays 2.
                this.adapter.data[lastPosition].isCurrent = true
                mPagerChangerListener?.setWebShop()

            }
            // Redraws every item, since one tap can change the flags of two items.
            this.adapter.notifyDataSetChanged()
        }
    }

    interface PagerChangerListener{
        fun OnPagerChanger(value:Int)
        fun setWebShop()


    }

}
