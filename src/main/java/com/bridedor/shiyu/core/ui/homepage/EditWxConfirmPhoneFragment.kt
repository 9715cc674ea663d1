/*
 * Shows a dialog that displays the phone number from an activity-scoped view model and lets the
 * user confirm or cancel; confirming sets dialogSaveFlag to true on that shared model, then
 * dismisses.
 */
package com.bridedor.shiyu.core.ui.homepage

import android.widget.TextView
import androidx.fragment.app.activityViewModels
import com.bridedor.shiyu.base.BaseDialogFragment
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.core.viewmodel.UpdateWeChatViewModel
import com.bridedor.shiyu.suger.onClickNew

class EditWxConfirmPhoneFragment : BaseDialogFragment() {

    /**
     * Scoped to the host activity, so the phone number and save flag are shared with whatever else
     * uses this view model there.
     */
    private val mViewModel by activityViewModels<UpdateWeChatViewModel>()

    override fun getLayoutId() = R.layout.fragment_edit_wx_confirm_phone

    override fun initViews() {
        initViewModel()
        val tvCancel = requireView().findViewById<TextView>(R.id.tv_cancel)
        tvCancel.onClickNew {
            dismiss()
        }
        val tvCertain = requireView().findViewById<TextView>(R.id.tv_certain)
        tvCertain.onClickNew {
            // Only confirming touches the flag; cancelling dismisses without changing it.
            mViewModel.dialogSaveFlag.value = true
            dismiss()
        }
    }

    override fun configDialog() {
        setDialogSize(17, 45, -2)
    }

    private fun initViewModel() {
        // Null values are skipped, leaving the previous phone text in place.
        mViewModel.phoneNumData.observe(this) {
            it?.let {
                val tvPhone = requireView().findViewById<TextView>(R.id.tv_phone)
                tvPhone.text = it
            }
        }
    }

}
