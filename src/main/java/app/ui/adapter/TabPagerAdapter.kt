/*
 * Backs a three-tab ViewPager with fragments registered through addFragment. Pages are returned in
 * the order they were added. Tab titles come from string resources by position, not from the
 * titles passed to addFragment.
 */
package app.ui.adapter

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.resources.StringRes

/**
 * 1 is FragmentPagerAdapter's BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the visible tab's
 * fragment reaches the resumed state.
 */
class TabPagerAdapter(context: Activity, fm: FragmentManager) : FragmentPagerAdapter(fm, 1){
private var activity= context
    private val fragments: MutableList<Fragment> = ArrayList()
    private val titles:MutableList<String> = ArrayList()

    /**
     * The adapter asks for this only when it has no stored fragment for the position, so the
     * fragment list must be filled in tab order.
     */
    override fun getItem(position: Int): Fragment = fragments[position]

    /**
     * Fixed at three, so addFragment must be called three times before paging starts, or
     * getItem(position) fails on the list index.
     */
    override fun getCount(): Int = 3

    /**
     * Call order sets tab order. The title list is filled, but getPageTitle does not read it.
     */
    fun addFragment(fragment: Fragment, title: String) {
        fragments.add(fragment)
        titles.add(title)
    }

    /**
     * Positions 0 to 2 map to the three tab strings, and any other position has no title.
     */
    override fun getPageTitle(position: Int): CharSequence? {
        return when (position) {
            0 -> activity.resources.getString(StringRes.tab_title_first)
            1 -> activity.resources.getString(StringRes.tab_title_second)
            2 -> activity.resources.getString(StringRes.tab_title_third)
            else -> null
        }
    }
}
