/*
 * Lists hot text replies and passes a tapped one to the GreetViewModel shared with the host
 * activity. lazyLoadData asks the view model to fetch the list. The hotTextData observer
 * registered in initViews fills the adapter and switches between the content and empty groups.
 */
package com.bridedor.shiyu.core.ui.greet

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bridedor.shiyu.base.BaseLazyFragment
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.core.adapter.HotTextAdapter
import com.bridedor.shiyu.core.viewmodel.GreetViewModel
import com.bridedor.shiyu.suger.hide
import com.bridedor.shiyu.suger.show

class HotReplyTxtFragment : BaseLazyFragment() {

    val mViewModel: GreetViewModel by activityViewModels()
    val mAdapter: HotTextAdapter = HotTextAdapter()

    override fun getLayoutId(): Int = R.layout.frag_hotfastreplylist

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        initViewModel()
        requireView().findViewById<RecyclerView>(R.id.rv).layoutManager = LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.rv).adapter = mAdapter
        requireView().findViewById<TextView>(R.id.tv_empty).text = "暂无数据"
    }

    override fun initEvents(rootView: View) {
        mAdapter.setOnItemClickListener { _, _, position ->
            val item = mAdapter.getItemOrNull(position) ?: return@setOnItemClickListener
            // setValue dispatches synchronously, so observers receive the chosen item before the
            // dismiss flag below is raised.
            mViewModel.hotReplyTxtData.value = item
            mViewModel.editDismissFlag.value = true
        }
    }

    override fun lazyLoadData() {
        mViewModel.getHotTextList()
    }

    private fun initViewModel() {
        mViewModel.hotTextData.observe(viewLifecycleOwner) {
            mAdapter.setList(it.list)
            // The adapter's data is checked after setList, so a result with no items shows the
            // empty group instead of the list.
            if (mAdapter.data.isEmpty()) {
                hide(requireView().findViewById<Group>(R.id.group_content))
                show(requireView().findViewById<Group>(R.id.group_empty))

            } else {
                hide(requireView().findViewById<Group>(R.id.group_empty))
                show(requireView().findViewById<Group>(R.id.group_content))
            }
        }
    }

}
