/*
 * Dialog that lists fate-match records taken from the fateMatchViewModel held by
 * HuanViewModelManager, with an empty-state view while there are none. Tapping a row, or any child
 * view the adapter registers for clicks, opens a private conversation with that record's user,
 * passing its id, nickname and head picture. The list observer is attached in onStart rather than
 * initViews, and every non-empty list it receives marks all records read.
 */
package com.bridedor.shiyu.core.ui.message.fragment

import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.bridedor.shiyu.base.BaseDialogFragment
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.core.ui.message.activity.PrivateConversationActivity
import com.bridedor.shiyu.core.ui.message.adapter.FateMatchRecordAdapter
import com.bridedor.shiyu.core.ui.message.viewmodel.MessageViewModel
import com.bridedor.shiyu.helper.MixedHelper
import com.bridedor.shiyu.manager.HuanViewModelManager
import com.bridedor.shiyu.suger.onClickNew
import kotlinx.android.synthetic.main.fragment_fate_match_record.*

class FateMatchRecordFragment : BaseDialogFragment() {
    private val mMessageViewModel: MessageViewModel by activityViewModels()

    // Created on first use, which is initRecyclerView.
    private val mFateAdapter: FateMatchRecordAdapter by lazy {
        FateMatchRecordAdapter()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_fate_match_record
    }

    override fun initViews() {
        initRecyclerView()
        iv_close.onClickNew {
            dismiss()
        }
    }

    override fun configDialog() {
        setDialogSize(80, ViewGroup.LayoutParams.MATCH_PARENT, 470)
    }

    override fun onStart() {
        super.onStart()
        // The observer is tied to this fragment's lifecycle, so updates arrive only while the
        // dialog is at least started.
        initViewModel()
    }


    private fun initRecyclerView() {
        // Shown whenever the adapter holds no items, with text saying the app is greeting matches
        // for the user.
        mFateAdapter.setEmptyView(
            MixedHelper.getEmptyView(
                requireContext(),
                "正在为您搭讪有缘人....",
                icon = R.mipmap.ic_no_data_fate_match,
            )
        )
        recycler_view_fate.adapter = mFateAdapter

        // Child clicks and row clicks open the same conversation, so a tap anywhere on a record
        // leads to the chat.
        mFateAdapter.setOnItemChildClickListener { adapter, view, position ->
            val item = mFateAdapter.getItem(position)
            PrivateConversationActivity.newInstance(
                requireActivity(),
                item.userId,
                item.nickname,
                headPic = item.headerPic,
            )
        }
        mFateAdapter.setOnItemClickListener { adapter, view, position ->
            val item = mFateAdapter.getItem(position)
            PrivateConversationActivity.newInstance(
                requireActivity(),
                item.userId,
                item.nickname,
                headPic = item.headerPic,
            )
        }

    }

    private fun initViewModel() {
        HuanViewModelManager
            .fateMatchViewModel
            .fateListData
            .observe(this) {
                // setList replaces the whole list, so a null or empty value brings back the empty
                // view.
                mFateAdapter.setList(it)
                // Example: a delivered list of 3 records calls setAllRead once, while an empty or
                // null list makes no call.
                if (!it.isNullOrEmpty()) {
                    HuanViewModelManager.fateMatchViewModel.setAllRead()
                }
            }
    }

}
