/*
 * Supplies one RechargeCenterFragment per tab to a view pager. Each page is created lazily and
 * kept in a map keyed by position, so a later request for the same position gets the same
 * instance. The page count follows the size of the tab list, so setTabList must be called before
 * the pager asks for pages.
 */
package com.bridedor.shiyu.core.ui.recharge

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class RechargePagerAdapter(fm: FragmentManager, context: Context) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    private var tabList: ArrayList<String> = ArrayList()
    private val fragmentMap: HashMap<Int, RechargeCenterFragment> = HashMap()

    /**
     * Replaces the list by reference, and only its size is read here, so an empty list means zero
     * pages.
     */
    fun setTabList(list: ArrayList<String>) {
        tabList = list
    }

    /**
     * Looks up the cached page for the position first and builds a new one only on a miss.
     */
    override fun getItem(position: Int): Fragment {

        if (fragmentMap.get(position) != null) {
            val mCollectArthotsFragment = fragmentMap.get(position)
            if (mCollectArthotsFragment != null) {
                return mCollectArthotsFragment
            }
        }
        return getFragment(position)
    }

    private fun getFragment(position: Int): RechargeCenterFragment {
        val mQuestionAndAnswerFragment = RechargeCenterFragment.newInstance(position)
        fragmentMap.set(position, mQuestionAndAnswerFragment)

        return mQuestionAndAnswerFragment
    }

    override fun getCount(): Int {
        return tabList.size
    }
}
