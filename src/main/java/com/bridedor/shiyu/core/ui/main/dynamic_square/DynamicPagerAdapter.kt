/*
 * Supplies the detail activity's two-page pager with fragments, storing each created fragment in
 * the activity's mFragmentList so later requests for that position reuse it.
 */
package com.bridedor.shiyu.core.ui.main.dynamic_square

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class DynamicPagerAdapter(private val activity: DynamicDetailActivity, fm: FragmentManager) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment {
        val fragment = activity.mFragmentList[position]
        // A null entry for the position means no fragment has been built yet, so getFragment
        // creates and stores one.
        return fragment ?: getFragment(position)
    }

    private fun getFragment(position: Int): Fragment {
        // Position 0 gets the "zan" fragment and any other position the "reward" one, which with
        // getCount fixed at 2 is position 1.
        val fragment = if (position == 0) {
            DynamicZanFragment.newInstance("zan")
        } else {
            DynamicZanFragment.newInstance("reward")
        }
        activity.mFragmentList.put(position, fragment)
        return fragment
    }

    override fun getPageTitle(position: Int): CharSequence {
        return activity.mTabTitles[position]
    }

    override fun getCount(): Int {
        return 2
    }

}
