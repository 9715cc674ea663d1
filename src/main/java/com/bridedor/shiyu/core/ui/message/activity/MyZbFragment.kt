/*
 * Lists PackageBean rows, each with an operation button, and sends button taps to the
 * VisitorViewModel scoped to the host activity. A tap on tv_pac_zb_op passes the row's bagId and
 * equip value to pdData. The ViewModel reports back through its ONPD and UNPD LiveData, and each
 * of those shows a toast and calls loadPackageData. The list itself reaches the adapter only
 * through setData, which shows the success state and replaces the rows. Views are found with
 * requireView, so setData and the click handler need the fragment's view to exist.
 */
package com.bridedor.shiyu.core.ui.message.activity

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bridedor.shiyu.base.BaseLazyFragment
import com.bridedor.shiyu.bean.beans.PackageBean
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.core.ui.message.adapter.ZbAdapter
import com.bridedor.shiyu.core.ui.message.viewmodel.VisitorViewModel
import com.bridedor.shiyu.helper.MixedHelper
import com.bridedor.shiyu.utils.ToastUtils
import com.bridedor.shiyu.widgets.statepage.StatePageView

class MyZbFragment : BaseLazyFragment() {
    /**
     * activityViewModels gives this fragment the same instance as the host activity. Its observers
     * therefore receive every value the shared ViewModel posts to ONPD and UNPD.
     */
    private val mViewModel by activityViewModels<VisitorViewModel>()
    private val mAdapter = ZbAdapter()
    /**
     * Set to the adapter position of the last tapped operation button.
     */
    var opSite : Int = 0
    /**
     * Holds the last list passed to setData. It is never null here.
     */
    var NewData : List<PackageBean> = ArrayList()

    /** @see [BaseLazyFragment.getLayoutId]*/
    override fun getLayoutId(): Int {
        return R.layout.fragment_zb
    }

    /** @see [BaseLazyFragment.initViews] */
    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        initRecyclerView()
        val mStateView = requireView().findViewById<StatePageView>(R.id.state_pager_view)
        mStateView.showLoading()
        initViewModel()
    }

    /** @see [BaseLazyFragment.initEvents]*/
    override fun initEvents(rootView: View) {
        super.initEvents(rootView)
        // Both results trigger a full package reload rather than updating the tapped row. The
        // fragment's view, not the fragment, is the lifecycle owner of these observers.
        mViewModel.ONPD.observe(viewLifecycleOwner){
            ToastUtils.show("已取消佩戴")
            mViewModel.loadPackageData()
        }
        mViewModel.UNPD.observe(viewLifecycleOwner){
            ToastUtils.show("佩戴成功")
            mViewModel.loadPackageData()
        }

    }

    /** @see [BaseLazyFragment.lazyLoadData]*/
    override fun lazyLoadData() {
    }

    private fun initRecyclerView() {
        requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager =
            LinearLayoutManager(requireActivity())
        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = mAdapter
        requireView().findViewById<RecyclerView>(R.id.recycler_view).itemAnimator = null
        // A child click listener fires for child views, so the id check limits handling to the
        // operation button.
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.tv_pac_zb_op){
                opSite = position
                var item = adapter.getItem(position) as PackageBean
                // Only the exact strings "True" and "False" go to pdData. Any other value, such as
                // "true" or an empty string, shows a toast and sends nothing.
                if (item.equip =="True"||item.equip=="False"){
                    // The row's current equip value is passed as it stands, without being
                    // inverted.
                    mViewModel.pdData(item.bagId,item.equip)
                }else{
                    ToastUtils.show("无法佩戴")
                }

            }


        }
    }

    /**
     * Requires the view to exist. An empty list clears rows from an earlier call and sets the
     * empty view.
     */
    fun setData(data : List<PackageBean>){
        requireView().findViewById<StatePageView>(R.id.state_pager_view).showSuccess()
        NewData = data
        if (data.isEmpty()) {
            mAdapter.setList(data)
            // After setList with an empty list, the adapter's data is also empty. Both checks
            // therefore hold, and every empty call sets the empty view again.
            if (data.size == 0 && mAdapter.data.size == 0) {
                mAdapter.setEmptyView(
                    MixedHelper.getEmptyView(
                        requireActivity(), "暂无物品哦", false,
                        R.mipmap.icon_package_empty
                    )
                )


            }
            return
        } else {
            mAdapter.setList(data)
        }
    }
    private fun initViewModel() {
    }
}
