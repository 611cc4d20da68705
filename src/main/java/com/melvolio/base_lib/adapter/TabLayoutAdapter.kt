/*
 * Supplies fragments for a tabbed pager and takes each page's title from tag at the same index.
 * tag needs at least list.size entries, because getCount counts only list.
 */
package com.melvolio.base_lib.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * tabLayout适配器
 */
class TabLayoutAdapter(fm: FragmentManager, var list: List<Fragment>, var tag: List<String>) :
    FragmentPagerAdapter(fm) {
    override fun getItem(position: Int): Fragment {
        return list[position]
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return tag[position]
    }

    override fun getCount(): Int {
        return list.size
    }
}
