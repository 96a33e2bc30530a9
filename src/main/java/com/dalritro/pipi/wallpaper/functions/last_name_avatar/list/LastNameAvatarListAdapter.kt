/*
 * Feeds the ViewPager2 one LastNameAvatarListFragment per category, created on demand from that
 * category's code and name. Null values are passed as empty strings, and the page count follows
 * the list's size.
 */
package com.dalritro.pipi.wallpaper.functions.last_name_avatar.list

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean

class LastNameAvatarListAdapter(
    activity: FragmentActivity,
    private val tabList: List<CategoryBean>
) : FragmentStateAdapter(activity) {

    override fun getItemCount() = tabList.size

    override fun createFragment(position: Int): Fragment {
        return LastNameAvatarListFragment.newInstance(
            tabList[position].categoryCode ?: "",
            tabList[position].categoryName ?: "",
        )
    }
}
