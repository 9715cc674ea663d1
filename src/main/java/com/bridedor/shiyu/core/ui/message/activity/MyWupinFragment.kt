/*
 * Shows a list of PackageBean rows in a RecyclerView that is filled from outside through setData
 * rather than loaded by the fragment itself. initViews attaches MypacwupinAdapter and puts the
 * StatePageView into its loading state. A later setData call switches that view to success and
 * passes the list to the adapter. setData looks the views up with requireView, so it must only be
 * called while the fragment's view exists. In this class, only setData moves the page out of
 * loading.
 */
package com.bridedor.shiyu.core.ui.message.activity

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bridedor.shiyu.base.BaseLazyFragment
import com.bridedor.shiyu.bean.beans.PackageBean
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.core.ui.message.adapter.MypacwupinAdapter
import com.bridedor.shiyu.helper.MixedHelper
import com.bridedor.shiyu.widgets.statepage.StatePageView

class MyWupinFragment : BaseLazyFragment() {
    /**
     * Created once per fragment instance, and attached to the RecyclerView in initRecyclerView.
     */
    private val mAdapter = MypacwupinAdapter()
    /**
     * Holds the last value given to setData, null included; it starts as an empty list.
     */
    var NewData: List<PackageBean>? = ArrayList()

    /** @see [BaseLazyFragment.getLayoutId]*/
    override fun getLayoutId(): Int {
        return R.layout.fragment_wupin
    }

    /** @see [BaseLazyFragment.initViews] */
    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        initRecyclerView()
        // requireView throws IllegalStateException when no view is set, so this step depends on
        // initViews running after the fragment's view has been created.
        val mStateView = requireView().findViewById<StatePageView>(R.id.state_pager_view)
        mStateView.showLoading()
        initViewModel()
    }

    /** @see [BaseLazyFragment.initEvents]*/
    override fun initEvents(rootView: View) {
        super.initEvents(rootView)
    }

    /** @see [BaseLazyFragment.lazyLoadData]*/
    override fun lazyLoadData() {
    }

    private fun initRecyclerView() {
        requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager =
            LinearLayoutManager(requireActivity())
        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = mAdapter
        // With no item animator, setList replaces the rows without change animations.
        requireView().findViewById<RecyclerView>(R.id.recycler_view).itemAnimator = null
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val item = mAdapter.getItemOrNull(position)
        }
    }

    fun setData(data: List<PackageBean>? = null) {
        // The page shows success before the data is checked. So setData(null) leaves the loading
        // state but keeps whatever rows an earlier call set.
        requireView().findViewById<StatePageView>(R.id.state_pager_view).showSuccess()
        NewData = data
        if (data.isNullOrEmpty()) {
            // Null data sets no empty view. An empty list clears rows from an earlier call and
            // sets it.
            if (data != null && data.size == 0) {
                mAdapter.setList(data)
                mAdapter.setEmptyView(
                    MixedHelper.getEmptyView(
                        requireActivity(), "暂无物品哦", false,
                        R.mipmap.icon_package_empty
                    )
                )
            }
            return
        } else {
            // A non-empty list, for example three items, replaces all current rows with those
            // three.
            mAdapter.setList(data)
        }
    }

    private fun initViewModel() {
    }
}
