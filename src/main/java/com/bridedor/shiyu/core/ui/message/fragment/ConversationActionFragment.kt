/*
 * Shows a dialog of actions for one conversation and hands the chosen action to the
 * activity-scoped ConversationActionViewModel instead of doing the work itself. newInstance packs
 * the target id and two flags into the arguments. initViews reads them back, writes the target id
 * into the shared view model, then hides or relabels the top row and wires three buttons. The top
 * and delete buttons set LiveData flags on the shared view model and dismiss, so whoever observes
 * those flags does the real work; cancel only dismisses.
 */
package com.bridedor.shiyu.core.ui.message.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import com.bridedor.shiyu.base.BaseDialogFragment
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.core.ui.message.viewmodel.ConversationActionViewModel
import com.bridedor.shiyu.suger.hide
import com.bridedor.shiyu.suger.onClickNew

class ConversationActionFragment : BaseDialogFragment() {

    companion object {
        /**
         * The keys written here must match the ones read in initViews; with the defaults, the top
         * row is shown and gets the label for the false case.
         */
        fun newInstance( tUId: String, top: Boolean=false,ishowtop:Boolean=true): ConversationActionFragment {
            val fragment = ConversationActionFragment()
            val bundle = Bundle()
            bundle.putString("TargetUserId", tUId)
            bundle.putBoolean("ToTop", top)
            bundle.putBoolean("ishowtop", ishowtop)
            fragment.arguments = bundle
            return fragment
        }
    }

    private val mConversationActionViewModel: ConversationActionViewModel by activityViewModels()

    private var top = false
    private var isShowtop = true

    override fun getLayoutId(): Int {
        return R.layout.fragment_converstaion_action
    }

    override fun initViews() {
        // The view model is shared with the host activity, so this id is what the activity's
        // observers act on; a missing argument gives an empty id.
        mConversationActionViewModel.targetId = arguments?.getString("TargetUserId") ?: ""
        top = arguments?.getBoolean("ToTop") ?: false
        isShowtop = arguments?.getBoolean("ishowtop") ?: true

        // Hiding only changes visibility; the label and click listener below are still set on the
        // hidden row.
        if (!isShowtop){
            requireView().findViewById<TextView>(R.id.tv_top).hide()
            requireView().findViewById<View>(R.id.view_ba_line1).hide()
        }

        if (top) {
            requireView().findViewById<TextView>(R.id.tv_top).text = "置顶"
        } else {
            requireView().findViewById<TextView>(R.id.tv_top).text = "取消置顶"
        }
        requireView().findViewById<TextView>(R.id.tv_top).onClickNew {
            // Posts the flag exactly as passed at creation, not a toggled value, so observers must
            // read it against the conversation's current state.
            mConversationActionViewModel.conversationTopFlag.value = top
            dismiss()
        }

        requireView().findViewById<TextView>(R.id.tv_del).onClickNew {
            // Every delete tap sets both flags to true, so observers of each one fire.
            mConversationActionViewModel.deleteConversationFlag.value = true
            mConversationActionViewModel.deleteUnreadConversationFlag.value = true
            dismiss()
        }

        requireView().findViewById<TextView>(R.id.tv_cancel).onClickNew {
            dismiss()
        }
    }

    override fun configDialog() {
        setDialogSize(80, -1, -2)
    }
}
