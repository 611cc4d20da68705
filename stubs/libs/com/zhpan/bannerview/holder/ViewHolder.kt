// Stand-in for the BannerViewPager library (com.zhpan.bannerview): only the members this app calls.
package com.zhpan.bannerview.holder

import android.view.View

/** Gives a page's layout and fills the inflated page with its item. */
interface ViewHolder<T> {
    fun getLayoutId(): Int

    fun onBind(itemView: View?, data: T?, position: Int, size: Int)
}
