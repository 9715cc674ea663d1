/*
 * Bottom sheet that places a FastReplyListFragment in its frame container and closes itself when
 * the activity-scoped FastReplyListViewModel raises editDismissFlag. initViews subscribes to that
 * flag first and then shows the child list.
 */
package com.bridedor.shiyu.core.ui.message.fragment

import androidx.fragment.app.activityViewModels
import com.bridedor.shiyu.base.BaseBottomSheetFragment
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.core.ui.message.viewmodel.FastReplyListViewModel
import com.bridedor.shiyu.suger.dp2px

class EditFastReplyFragment: BaseBottomSheetFragment() {

    private val mFastReplyListViewModel: FastReplyListViewModel by activityViewModels()

    private var mReplyFragment = FastReplyListFragment()

    companion object {
        fun newInstance(): EditFastReplyFragment {
            return EditFastReplyFragment()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_edit_fast_reply
    }

    override fun initViews() {

        initViewModel()
        showFragment()
    }

    override fun getHeight() = dp2px(391)




    private fun showFragment() {
        val transaction = childFragmentManager.beginTransaction()
        // Replace clears any fragment already in the frame before the list is shown.
        transaction.replace(R.id.frame, mReplyFragment)
        transaction.commit()
    }

    private fun initViewModel() {
        // The fragment is the lifecycle owner, so the subscription ends with this sheet; the flag
        // lives at activity scope, so any screen sharing that view model can close the sheet.
        mFastReplyListViewModel.editDismissFlag.observe(this) {
            if (it == true) {
                dismiss()
                // Resetting to null after handling stops a stored true from at once dismissing a
                // later sheet that observes the same LiveData.
                mFastReplyListViewModel.editDismissFlag.value = null
            }
        }
    }

}
