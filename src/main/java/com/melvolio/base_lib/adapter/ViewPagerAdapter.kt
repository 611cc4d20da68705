/*
 * Supplies a fixed list of fragments to a pager by position, with no page titles; the page count
 * is the list size.
 */
package com.melvolio.base_lib.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * 基础的viewPager适配器
 */
class ViewPagerAdapter(fm: FragmentManager, val _list: List<Fragment>) :
    FragmentPagerAdapter(fm) {

    override fun getItem(position: Int): Fragment {
        return _list[position]
    }

    override fun getCount(): Int {
        return _list.size
    }

}
