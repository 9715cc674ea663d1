/*
 * Shows a dialog for typing a quick reply and hands the trimmed text to a view model shared with
 * the host activity. The dialog closes on cancel, or when the view model sets its dismiss flag to
 * true.
 */
package com.bridedor.shiyu.core.ui.message.fragment

import android.text.Editable
import android.text.TextWatcher
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.bridedor.shiyu.base.BaseDialogFragment
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.core.ui.message.viewmodel.FastReplyListViewModel
import com.bridedor.shiyu.suger.onClick
import com.bridedor.shiyu.suger.onClickNew
import kotlinx.android.synthetic.main.fragment_add_reply.*

class AddReplyFragment : BaseDialogFragment() {

    // Obtained through activityViewModels, so every fragment of the host activity gets this same
    // instance.
    private val mFastReplyListViewModel: FastReplyListViewModel by activityViewModels()


    override fun getLayoutId(): Int {
        return R.layout.fragment_add_reply
    }

    override fun initViews() {

        initViewModel()

        et.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Whitespace-only text still selects the button, but the click handler trims it
                // away.
                tv_ok.isSelected = s != null && s.isNotEmpty()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })

        tv_ok.onClickNew {
            val str = et.text.toString().trim()
            // Blank input is ignored and the dialog stays open.
            if (str.isNotEmpty()) {
                mFastReplyListViewModel.addQuickReply(str)
            }
        }

        tv_cancel.onClick {
            dismiss()
        }
    }

    override fun configDialog() {

        setDialogSize(17, 35, ViewGroup.LayoutParams.WRAP_CONTENT)

    }

    private fun initViewModel() {
        mFastReplyListViewModel.addDismissFlag.observe(this) {
            if (it == true) {
                dismiss()
                // Clearing the flag keeps LiveData from redelivering true to a later observer,
                // which would close a reopened dialog at once.
                mFastReplyListViewModel.addDismissFlag.value = null
            }
        }
    }
}
