/*
 * Shows a centred dialog that the user cannot cancel, filled with a title, body and button label
 * taken from a WarnInDaysDialogInfo parcelable in the arguments. newInstance stores that info in
 * the argument bundle and sets the Callback directly on the instance field. initViews binds the
 * three texts and wires the button. Tapping the button runs onSelected and then dismisses the
 * dialog.
 */
package com.bridedor.shiyu.ui.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView
import com.bridedor.shiyu.base.BaseDialogFragment
import com.bridedor.shiyu.bean.beans.WarnInDaysDialogInfo
import com.bridedor.shiyu.common.R
import com.bridedor.shiyu.suger.onClickNew

class WarnIndaysFragment : BaseDialogFragment() {
    companion object {
        const val DIALOGINFO = "dialoginfo"
        fun newInstance(data: WarnInDaysDialogInfo, callback: Callback): WarnIndaysFragment {
            val fragment = WarnIndaysFragment()
            val bundle = Bundle()
            bundle.putParcelable(DIALOGINFO, data)
            fragment.arguments = bundle
            // The callback is held only in this field and is not written to the bundle.
            fragment.callback = callback
            return fragment
        }

    }

    class Callback(val noSelect: (() -> Unit) = {}, val onSelected: (() -> Unit) = {})

    var callback: Callback? = null
    override fun getLayoutId(): Int
        = R.layout.fragment_warnindays

    override fun order(): Int = 997

    override  fun initViews() {
        // If the argument is absent, info is null and all three TextViews get null text.
        val info = arguments?.getParcelable<WarnInDaysDialogInfo>(DIALOGINFO)
        requireView().findViewById<TextView>(R.id.tv_title).text = info?.title
        requireView().findViewById<TextView>(R.id.tv_content).text = info?.content
        requireView().findViewById<TextView>(R.id.tv_know).text = info?.knowText
        requireView().findViewById<TextView>(R.id.tv_know).onClickNew {
            callback?.onSelected?.invoke()
            dismiss()
        }
        // Back presses and outside taps no longer close the dialog, so the button is the only way
        // out.
        isCancelable = false
    }

    override fun configDialog() {
        setDialogSize(Gravity.CENTER, 20, WindowManager.LayoutParams.WRAP_CONTENT)
    }


}
