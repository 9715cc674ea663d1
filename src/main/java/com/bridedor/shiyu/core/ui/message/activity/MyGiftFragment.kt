/*
 * Shows a list of PackageBean items in a RecyclerView. The data is pushed in from outside through
 * setData rather than loaded by the fragment. initViews wires one adapter to the list. Each call
 * to setData marks the state page as successful and replaces the adapter rows. An empty list
 * additionally installs an empty view with an icon and message.
 */
package com.bridedor.shiyu.core.ui.message.activity

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bridedor.shiyu.base.BaseLazyFragment
import com.bridedor.shiyu.bean.beans.PackageBean
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.core.ui.message.adapter.MypacgiftAdapter
import com.bridedor.shiyu.helper.MixedHelper
import com.bridedor.shiyu.widgets.statepage.StatePageView

class MyGiftFragment : BaseLazyFragment() {
    /**
     * One adapter is created with the fragment and attached in initRecyclerView; setData writes
     * every new list to this same instance.
     */
    private val mAdapter = MypacgiftAdapter()
    /**
     * Holds the last list passed to setData; it starts as an empty list.
     */
    var NewData: List<PackageBean>? = ArrayList()
    override fun getLayoutId(): Int {
        return R.layout.fragment_my_gift
    }

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        initRecyclerView()
        initViewModel()
    }

    override fun initEvents(rootView: View) {
        super.initEvents(rootView)
    }

    override fun lazyLoadData() {
    }

    private fun initRecyclerView() {
        requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager =
            LinearLayoutManager(requireActivity())
        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = mAdapter
        // Removing the item animator means setList swaps rows without change animations.
        requireView().findViewById<RecyclerView>(R.id.recycler_view).itemAnimator = null
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val itemOrNull = mAdapter.getItemOrNull(position)
        }
    }

    /**
     * Must be called only after the fragment's view exists, because requireView throws otherwise.
     * The state page shows success even for an empty list, so the empty message comes from the
     * adapter's empty view.
     */
    fun setData(data: List<PackageBean>) {
        requireView().findViewById<StatePageView>(R.id.state_pager_view).showSuccess()
        NewData = data
        // An empty list clears the current adapter rows. The empty view is installed only
        // when the adapter holds no rows either.
        if (data.isEmpty()) {
            mAdapter.setList(data)
            if (data.size == 0 && mAdapter.data.size == 0) {
                mAdapter.setEmptyView(
                    MixedHelper.getEmptyView(
                        requireActivity(),
                        "暂无物品哦",
                        icon = R.mipmap.icon_package_empty
                    )
                )
            }
        } else {
            mAdapter.setList(
                data
            )
        }
    }

    private fun initViewModel() {
    }
}
