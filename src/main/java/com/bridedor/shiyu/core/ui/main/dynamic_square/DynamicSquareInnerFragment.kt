/*
 * Shows a row of tab pages in a ViewPager2, built from a tab list that SquareViewModel loads, with
 * three text selectors that jump to pages 0, 1 and 2. initViews registers the observers and calls
 * queryInfo before it attaches the adapter. A successful load replaces mTabTitles, refreshes the
 * adapter and jumps to the "Recom" tab. Hide and show changes are passed to the visible child
 * page, and a visit longer than ten seconds is reported through reportScan. Location permission is
 * requested again from onResume and onActivityResult, and locationState records the outcome.
 */
package com.bridedor.shiyu.core.ui.main.dynamic_square

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.location.LocationManager
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
import com.bridedor.shiyu.base.BaseFragment
import com.bridedor.shiyu.basic.NetStateType
import com.bridedor.shiyu.bean.beans.PagerTab
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.core.viewmodel.MainConnectViewModel
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.suger.reduceDragSensitivity
import com.bridedor.shiyu.suger.reportScan
import com.bridedor.shiyu.utils.permission.PermissionUtils

class DynamicSquareInnerFragment : BaseFragment() {

    companion object {
        fun newInstance(): DynamicSquareInnerFragment {
            return DynamicSquareInnerFragment()
        }
    }

    /**
     * setHide overwrites this field, and passing null clears it.
     */
    var msetHideListner: setHideListner? = null

    interface setHideListner {
        fun hide()
        fun show()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_dynamic_container_inner
    }

    private var needReCheckLocationPermission = false

    var startShowTime = 0L

    /**
     * The adapter reads this list each time it is asked, so changes only show after
     * notifyDataSetChanged, which refreshTabList calls.
     */
    internal val mTabTitles = ArrayList<PagerTab>()
    private val mMainConnectViewModel by viewModels<MainConnectViewModel>()
    private val viewModel by viewModels<SquareViewModel>()
    private var locationState = -1//-1没初始化 0 成功 1被永久拒绝  2 获取不到定位数据(没权限或已关闭)

    /**
     * Page ids come from PagerTab.hashCode(). After the list is replaced, a page whose tab hash is
     * still present keeps its fragment, and pages whose hash is gone are dropped and created
     * again.
     */
    private val mPagerAdapter: FragmentStateAdapter by lazy {
        object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int {
                return mTabTitles.size
            }

            override fun getItemId(position: Int): Long {
                return mTabTitles[position].hashCode().toLong()
            }

            override fun containsItem(itemId: Long): Boolean {
                return mTabTitles.any { it.hashCode().toLong() == itemId }
            }

            override fun createFragment(position: Int): Fragment {
                return DynamicTabFragment.newInstance(mTabTitles[position])
            }
        }
    }

    /**
     * Observers are registered before the adapter is attached and the start time is recorded, so
     * this first showing is timed as well.
     */
    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        initViewModel()
        initViewPager()
        startShowTime = System.currentTimeMillis()
    }

    /**
     * Resets all three selectors to unselected and the light blue color, so a click handler only
     * has to highlight its own selector.
     */
    fun clearStyle(){
        requireView().findViewById<TextView>(R.id.tv_hot).isSelected = false
        requireView().findViewById<TextView>(R.id.tv_new).isSelected = false
        requireView().findViewById<TextView>(R.id.tv_my).isSelected = false
        requireView().findViewById<TextView>(R.id.tv_hot).setTextColor(Color.parseColor("#89C6FF"))
        requireView().findViewById<TextView>(R.id.tv_new).setTextColor(Color.parseColor("#89C6FF"))
        requireView().findViewById<TextView>(R.id.tv_my).setTextColor(Color.parseColor("#89C6FF"))
    }

    /**
     * Only these click handlers change the selector styles. tv_hot starts highlighted, and tv_hot,
     * tv_new and tv_my map to pages 0, 1 and 2.
     */
    override fun initEvents(rootView: View) {
        super.initEvents(rootView)
        requireView().findViewById<TextView>(R.id.tv_hot).isSelected = true
        requireView().findViewById<TextView>(R.id.tv_hot).setTextColor(Color.parseColor("#FFFFFF"))
        requireView().findViewById<TextView>(R.id.tv_hot).onClickNew {
            clearStyle()

            requireView().findViewById<TextView>(R.id.tv_hot).setTextColor(Color.parseColor("#FFFFFF"))
            requireView().findViewById<TextView>(R.id.tv_hot).isSelected = true
            requireView().findViewById<ViewPager2>(R.id.view_pager).currentItem = 0
        }
        requireView().findViewById<TextView>(R.id.tv_new).onClickNew {
            clearStyle()
            requireView().findViewById<TextView>(R.id.tv_new).setTextColor(Color.parseColor("#FFFFFF"))
            requireView().findViewById<TextView>(R.id.tv_new).isSelected = true
            requireView().findViewById<ViewPager2>(R.id.view_pager).currentItem = 1
        }
        requireView().findViewById<TextView>(R.id.tv_my).onClickNew {
            clearStyle()
            requireView().findViewById<TextView>(R.id.tv_my).setTextColor(Color.parseColor("#FFFFFF"))
            requireView().findViewById<TextView>(R.id.tv_my).isSelected = true
            requireView().findViewById<ViewPager2>(R.id.view_pager).currentItem = 2
        }
        requireView().findViewById<ViewPager2>(R.id.view_pager).registerOnPageChangeCallback(object :
            OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
            }

        })
    }

    /**
     * Clears the recheck flag first, whatever the outcome. If permission is granted and GPS is on,
     * location starts and the state becomes 0. If permission is granted but GPS is off, the state
     * becomes 2 and location is not started. If permission is refused, the state becomes 1.
     */
    private fun checkPermission(){
        PermissionUtils.requestPermissions(
            requireActivity(),
            arrayOf(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
            ),
            callback = { result ->
                needReCheckLocationPermission = false
                if (result.granted) {
                    logger.info("获取权限成功")
                    locationState = if (isGpsOpened()) {
                        mMainConnectViewModel.startLocation()
                        0
                    }else{
                        2
                    }
                } else {
                    logger.info("获取定位被永久拒绝")
                    locationState = 1
                }
            }
        )
    }

    /**
     * Permission is checked again only while page 0 is showing and the recheck flag is set.
     */
    override fun onResume() {
        super.onResume()
        if (requireView().findViewById<ViewPager2>(R.id.view_pager).currentItem == 0 && needReCheckLocationPermission) {
            checkPermission()
        }
    }

    /**
     * Looks only at the GPS provider, so location that comes from the network provider alone
     * counts as closed here.
     */
    private fun isGpsOpened(): Boolean {
        val locationManager =
            requireContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        logger.info("requestCode="+requestCode)
        // Only a result for request code 888 runs the permission check again. Other results are
        // logged and ignored.
        if (requestCode == 888) {
            checkPermission()
        }
    }

    private fun initViewPager() {
        requireView().findViewById<ViewPager2>(R.id.view_pager).adapter = mPagerAdapter
        requireView().findViewById<ViewPager2>(R.id.view_pager).reduceDragSensitivity(3)
        requireView().findViewById<ViewPager2>(R.id.view_pager).registerOnPageChangeCallback(
            object :
                OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                }
            }
        )
    }

    /**
     * Both observers exist before queryInfo runs, so the reply cannot arrive unobserved.
     * tabIndexLiveData is tied to the fragment's lifecycle rather than the view's.
     */
    private fun initViewModel() {
        viewModel.tabListiner.observe(viewLifecycleOwner) { data ->
            if (data.state == NetStateType.SUCCESS) {
                mTabTitles.clear()
                mTabTitles.addAll(data.requireT())
                refreshTabList("Recom")
            }
        }
        viewModel.tabIndexLiveData.observe(this) { index ->
            requireView().findViewById<ViewPager2>(R.id.view_pager).currentItem = index
        }
        viewModel.queryInfo()
    }

    /**
     * Does nothing when the list is empty. A null or empty code refreshes the pages without moving
     * to another tab.
     */
    private fun refreshTabList(currentTab: String? = null) {
        if (mTabTitles.isNotEmpty()) {
            mPagerAdapter.notifyDataSetChanged()
            if (!currentTab.isNullOrEmpty()) {
                switchToTab(currentTab)
            }
        }
    }

    /**
     * Finds the first tab whose typeCode matches and falls back to 0 when none does. For codes [A,
     * Recom, B] with "Recom", the index is 1, and the pager jumps there without animation.
     */
    private fun switchToTab(currentTabCode: String) {
        var tabIndex = mTabTitles.indexOfFirst { currentTabCode == it.typeCode }
        if (tabIndex < 0) {
            tabIndex = 0
        }
        if (mPagerAdapter.itemCount >= tabIndex) {
            requireView().findViewById<ViewPager2>(R.id.view_pager)
                .setCurrentItem(tabIndex, false)
        }
    }

    /**
     * Acts only when the current page's fragment already exists and is a DynamicTabFragment.
     */
    fun scrollToTop(){
        val fragment = getFragment(
            requireView().findViewById<ViewPager2>(R.id.view_pager).currentItem
        )
        if (fragment != null) {
            if (fragment is DynamicTabFragment) {
                fragment.scrollToTopAndRefresh()
            }
        }
    }

    /**
     * Hiding or showing this fragment does not reach its child pages by itself, so the current
     * page is told directly.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        logger.info("onHiddenChanged=" + hidden)
        super.onHiddenChanged(hidden)

        //嵌套的子fragment也要在这里通知
        val fragment = getFragment(
            requireView().findViewById<ViewPager2>(R.id.view_pager).currentItem
        )
        if (fragment != null) {
            if (fragment is DynamicTabFragment) {
                fragment.onParentHiddenChanged(hidden)
            }
        }

        // Showing restarts the timer. If it was shown at 1000 ms and hidden at 12500 ms, the 11500
        // ms visit is over 10000 and is reported as "Post". A visit of exactly 10000 ms is not
        // reported.
        if (!hidden) {
            startShowTime = System.currentTimeMillis()
        } else {
            val endShowTime = System.currentTimeMillis()
            if (endShowTime - startShowTime > 10000) {//浏览超过10秒时上报
                reportScan(
                    "Post",
                    startShowTime,
                    endShowTime
                )
            }
        }
    }

    fun setHide(msetHideListner: setHideListner?) {
        this.msetHideListner = msetHideListner
    }

    /**
     * Returns null for a position outside the tab list, including when the list is empty.
     * Otherwise it looks up the child by the "f" plus item id tag that FragmentStateAdapter gives
     * its pages, which is null until that page has been created.
     */
    fun getFragment(position: Int): Fragment? {
        if (position !in mTabTitles.indices) return null
        return childFragmentManager.findFragmentByTag("f" + mPagerAdapter.getItemId(position));
    }


}
