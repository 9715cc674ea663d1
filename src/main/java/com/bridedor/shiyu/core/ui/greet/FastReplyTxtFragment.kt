/*
 * Shows the user's text quick replies in a list backed by the activity-scoped GreetViewModel, and
 * lets the user add, delete or pick one. Loading calls getGreetTextList, and the greetTextData
 * observer fills the adapter and swaps between the content and empty groups. A successful edit or
 * delete raises a flag that triggers a reload. Picking a row writes it to fastReplyTxtData and
 * sets editDismissFlag for other observers of the same ViewModel.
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
import com.bridedor.shiyu.core.adapter.GreetingTextAdapter
import com.bridedor.shiyu.core.ui.dialog.GreetTextInputFragment
import com.bridedor.shiyu.core.viewmodel.GreetViewModel
import com.bridedor.shiyu.suger.hide
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.suger.show

class FastReplyTxtFragment : BaseLazyFragment() {

    /**
     * Scoped to the hosting activity, so the picked reply and the dismiss flag reach every
     * observer of that shared instance.
     */
    val mViewModel: GreetViewModel by activityViewModels()

    val mAdapter = GreetingTextAdapter()

    override fun getLayoutId() = R.layout.frag_fastreplylist

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        // The observer uses viewLifecycleOwner and requireView, so it must be registered once the
        // view exists, which is the case here.
        initViewModel()
        requireView().findViewById<RecyclerView>(R.id.rv).layoutManager = LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.rv).adapter = mAdapter
        requireView().findViewById<TextView>(R.id.tv_empty).text = "暂无常用语,快点击下方按钮编辑吧"
        requireView().findViewById<TextView>(R.id.tv_emptyaction).text = "添加常用语"
    }

    override fun initEvents(rootView: View) {
        requireView().findViewById<TextView>(R.id.tv_emptyaction).onClickNew {
            val fragment = GreetTextInputFragment.newInstance()
            fragment.show(childFragmentManager, "GreetTextInputFragment")
        }
        // Only a true value triggers a reload; false is ignored.
        mViewModel.editSuccessFlag.observe(viewLifecycleOwner) {
            if (it) {
                mViewModel.getGreetTextList()
            }
        }
        mViewModel.delSuccessFlag.observe(viewLifecycleOwner) {
            if (it) {
                mViewModel.getGreetTextList()
            }
        }
        // Deleting only sends the id to delGreet; the row disappears after delSuccessFlag triggers
        // a full reload.
        mAdapter.setDeleteLisetner(object : GreetingTextAdapter.OnDelete {
            override fun delete(id: Int) {
                mViewModel.delGreet(id)
            }

        })
        mAdapter.setOnItemClickListener { _, _, i ->
            val singleGreet = mAdapter.getItemOrNull(i) ?: return@setOnItemClickListener
            mViewModel.fastReplyTxtData.value = singleGreet
            // The flag is set after the reply value, so an observer of the flag can already read
            // the chosen reply.
            mViewModel.editDismissFlag.value = true
        }
    }

    override fun lazyLoadData() {
        mViewModel.getGreetTextList()
    }

    private fun initViewModel() {
        mViewModel.greetTextData.observe(viewLifecycleOwner) {
            mAdapter.setList(it.list)
            // Emptiness is read from the adapter after setList, so an empty list hides the content
            // and shows the add prompt.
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
