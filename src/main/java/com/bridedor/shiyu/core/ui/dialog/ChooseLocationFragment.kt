/*
 * A bottom sheet for picking a nearby place. It reads a LatLonPoint from its arguments, asks
 * LocationQueryViewModel for POIs around it, and lists each result by title and area name. The
 * view model's poiResultData2 drives the screen, switching the state pager between loading, empty
 * and success and hiding the list when there is nothing to show. A keyword search reruns the query
 * around the same point. Picking a row hands the PoiItem to ChooseListener and closes the sheet.
 */
package com.bridedor.shiyu.core.ui.dialog

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bridedor.shiyu.base.BaseBottomSheetFragment
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.core.ui.publish.LocationQueryViewModel
import com.bridedor.shiyu.suger.dp2px
import com.bridedor.shiyu.suger.hide
import com.bridedor.shiyu.suger.onAdapterClickNew
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.suger.show
import com.bridedor.shiyu.utils.ToastUtils
import kotlinx.android.synthetic.main.fragment_choose_location.*

class ChooseLocationFragment : BaseBottomSheetFragment() {
    private var currentLatLng: LatLonPoint? = null

    // The view model is scoped to this fragment, so it lives only as long as the sheet.
    private val mViewModel: LocationQueryViewModel by viewModels()

    private val adapter by lazy {
        object : BaseQuickAdapter<PoiItem, BaseViewHolder>(R.layout.item_choose_location) {
            override fun convert(holder: BaseViewHolder, item: PoiItem) {
                holder.setText(R.id.tvTitle, item.title)
                    .setText(R.id.tvSubTitle, item.adName)

            }

        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_choose_location
    }

    override fun initViews() {
        currentLatLng = arguments?.getParcelable<LatLonPoint>("LatLng")
        mRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        mRecyclerView.adapter = adapter
        // getItemOrNull turns an out-of-range position into a silently ignored click; otherwise
        // the listener runs before the sheet is dismissed.
        adapter.onAdapterClickNew { _, _, i ->
            val itemOrNull =
                adapter.getItemOrNull(i) ?: return@onAdapterClickNew
            mChooseListener?.choose(itemOrNull)
            dismiss()
        }
        // The observer is registered before the first query is started.
        initViewModel()
        state_pager_view.showLoading()
        val point = currentLatLng ?: return
        // The first query runs with no keyword, around the passed point.
        mViewModel.queryLocation(point = point)


        tv_search.onClickNew {
            // The text is trimmed, so input of only spaces counts as empty and triggers the toast.
            val s=  et.text.trim().toString()
            if (s.isNotEmpty()){
                val point = currentLatLng ?: return@onClickNew
                mViewModel.queryLocation(s,point = point)
            }else{
                ToastUtils.show("请输入关键字再搜索")
            }
        }
        tv_cancel.onClickNew {
            dismiss()
        }

    }

    override fun getHeight(): Int {
        return 442.dp2px()
    }

    private fun initViewModel() {
        // A null result shows the empty state with a toast, while a non-null result goes to
        // loadDataSuccess.
        mViewModel.poiResultData2.observe(this, {
            if (it != null) {
                loadDataSuccess(it.pois)
            } else {
                state_pager_view.showEmpty(iconRes = R.mipmap.icon_no_data_location)
                ToastUtils.show("附近2公里没有此位置")
                mRecyclerView.hide()
            }
        })
    }

    private fun loadDataSuccess(info: MutableList<PoiItem>) {
        // An empty POI list also shows the empty state, but without the toast.
        if (info.isEmpty()) {
            state_pager_view.showEmpty(iconRes = R.mipmap.icon_no_data_location)
            mRecyclerView.hide()
        } else {
            state_pager_view.showSuccess()
            // setNewInstance uses the given list as the adapter's data.
            adapter.setNewInstance(info)
            mRecyclerView.show()
        }


    }

    var mChooseListener: ChooseListener? = null

    interface ChooseListener {
        fun choose(poi: PoiItem)
    }

    companion object {
        fun newInstance(latLng: LatLonPoint): ChooseLocationFragment {
            return ChooseLocationFragment().apply {
                arguments = Bundle().apply {
                    // This key must match the one read in initViews.
                    putParcelable("LatLng", latLng)
                }
            }
        }
    }


}
