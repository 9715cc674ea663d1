/*
 * Fills the anonymous voice dialog with the push text and makes the whole root view answer the
 * call. It also closes the dialog once the view model's end flag turns true.
 */
package com.bridedor.shiyu.manager

import android.view.View
import android.widget.TextView
import com.bridedor.shiyu.base.BaseDialogFragment
import com.bridedor.shiyu.common.R
import com.bridedor.shiyu.suger.onClickNew

internal class AnonymousVoiceDialogContent(
    private val pushContent: String,
    private val inviteUserId: Long
) : (BaseDialogFragment, View) -> Unit {
    override fun invoke(fragment: BaseDialogFragment, rootView: View) {
        rootView.findViewById<TextView>(R.id.tv_content_01).text = pushContent
        rootView.onClickNew(AnonymousVoiceCallClickListener(inviteUserId))
        // Bound to the view lifecycle owner, so observation ends with the dialog's view.
        HuanViewModelManager
            .mAnonymousVoiceViewModel
            .voiceEndFlag
            .observe(fragment.viewLifecycleOwner, AnonymousVoiceEndObserver())
    }
}
