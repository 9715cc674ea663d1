/*
 * Shows a dialog of three choices; tapping one closes the dialog, then writes "One", "Three" or
 * "Seven" to checkKindType on the activity-scoped ChooseChatHistViewModel, so other screens of the
 * same activity that share it see the pick.
 */
package com.bridedor.shiyu.ui.report

import android.widget.TextView
import androidx.fragment.app.activityViewModels
import com.bridedor.shiyu.R
import com.bridedor.shiyu.base.BaseDialogFragment
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.viewmodel.ChooseChatHistViewModel

class ChatHisTimeFragment : BaseDialogFragment() {

    private val chooseChatHistViewModel by activityViewModels<ChooseChatHistViewModel>()

    override fun initViews() {

        // view!! throws if the fragment has no view yet, so initViews must run only after the
        // layout is inflated.
        view!!.findViewById<TextView>(R.id.tv_one_days).onClickNew {
            dismiss()
            chooseChatHistViewModel.checkKindType.setValue("One")
        }

        view!!.findViewById<TextView>(R.id.tv_three_days).onClickNew {
            dismiss()
            chooseChatHistViewModel.checkKindType.setValue("Three")
        }

        view!!.findViewById<TextView>(R.id.tv_seven_day).onClickNew {
            dismiss()
            chooseChatHistViewModel.checkKindType.setValue("Seven")
        }

    }


    override fun configDialog() {
        setDialogSize(80, -1, -2)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_chat_his_time
    }

}
