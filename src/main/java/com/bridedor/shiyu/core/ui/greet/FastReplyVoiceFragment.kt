/*
 * Shows approved voice quick replies in a list backed by the activity-scoped GreetViewModel and
 * lets the user pick one. This fragment never requests data itself. The list updates only when
 * greetVoiceData changes, and its observer filters the items and then swaps between the content
 * and empty groups. Picking a row writes it to fastReplyVoiceData and sets editDismissFlag. The
 * empty-state action opens the greeting settings screen instead of an input dialog.
 */
package com.bridedor.shiyu.core.ui.greet

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.bridedor.shiyu.base.BaseLazyFragment
import com.bridedor.shiyu.constant.IntentParamKey
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.core.adapter.GreetingVoiceAdapter
import com.bridedor.shiyu.core.viewmodel.GreetViewModel
import com.bridedor.shiyu.suger.hide
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.suger.show

class FastReplyVoiceFragment : BaseLazyFragment() {

    val mViewModel: GreetViewModel by activityViewModels()

    val mAdapter = GreetingVoiceAdapter()

    override fun getLayoutId() = R.layout.frag_fastreplylist

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        initViewModel()
        requireView().findViewById<RecyclerView>(R.id.rv).layoutManager = LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.rv).adapter = mAdapter
        requireView().findViewById<TextView>(R.id.tv_empty).text = "设置快捷回复，提高聊天效率"
        requireView().findViewById<TextView>(R.id.tv_emptyaction).text = "去设置"
    }

    override fun initEvents(rootView: View) {
        requireView().findViewById<TextView>(R.id.tv_emptyaction).onClickNew {
            // Opens the settings route with a POSITION extra of 1, passed by the enum constant's
            // name.
            ARouter.getInstance()
                .build("/core/activity/GreetSettingActivity")
                .withInt(IntentParamKey.POSITION.name, 1)
                .navigation()
        }
        mAdapter.setOnItemClickListener { _, _, i ->
            val singleGreet = mAdapter.getItemOrNull(i) ?: return@setOnItemClickListener
            mViewModel.fastReplyVoiceData.value = singleGreet
            // The reply value is set before the flag, so a flag observer sees the chosen voice
            // reply.
            mViewModel.editDismissFlag.value = true
        }
    }

    /**
     * Left empty, so the list depends on greetVoiceData being filled elsewhere through the shared
     * ViewModel.
     */
    override fun lazyLoadData() {
    }

    private fun initViewModel() {
        mViewModel.greetVoiceData.observe(viewLifecycleOwner) {
            // only greetings with status "Pass" are listed
            mAdapter.setList(it.list.filter { it.status == "Pass" })
            // The check runs after filtering, so a list that holds only items without "Pass"
            // status still shows the empty state.
            if (mAdapter.data.isEmpty()) {
                requireView().findViewById<Group>(R.id.group_content).hide()
                requireView().findViewById<Group>(R.id.group_empty).show()
            } else {
                requireView().findViewById<Group>(R.id.group_empty).hide()
                requireView().findViewById<Group>(R.id.group_content).show()
            }
        }
    }

}
