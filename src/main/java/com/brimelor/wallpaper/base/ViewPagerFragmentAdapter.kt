/*
 * Holds an ordered list of fragment instances and hands them to ViewPager2 by position.
 * getItemCount and createFragment both read the same list, so the list decides how many pages
 * there are and which fragment each page shows. replaceFragments and addFragment change the list
 * and return the adapter, so calls can be chained.
 */
package com.brimelor.wallpaper.base

import android.annotation.SuppressLint
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class ViewPagerFragmentAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
) : FragmentStateAdapter(fragmentManager, lifecycle) {                // 构造函数

    /**
     * Page order is list order, so index 0 is the first page.
     */
    private val fragments = mutableListOf<Fragment>() // Fragment 集合

    /**
     * Uses the activity's own fragment manager and lifecycle.
     */
    constructor(activity: FragmentActivity) : this(activity.supportFragmentManager, activity.lifecycle)
    /**
     * Uses the child fragment manager, which ties the pages to the host fragment rather than its
     * activity.
     */
    constructor(fragment: Fragment) : this(fragment.childFragmentManager, fragment.lifecycle)

    /**
     * Returns the stored instance at that index; a position at or past the list size throws
     * IndexOutOfBoundsException.
     */
    override fun createFragment(position: Int): Fragment = fragments[position] // 获取 Fragment
    override fun getItemCount(): Int = fragments.size // 数量

    @SuppressLint("NotifyDataSetChanged")
    fun replaceFragments(list: List<Fragment>) = apply { // 替换 Fragment 集合
        // Clears first, so an empty list leaves zero pages.
        fragments.clear()
        fragments.addAll(list)
    }

    fun addFragment(fragment: Fragment) = apply { // 新增 Fragment
        fragments.add(fragment)
    }

}
