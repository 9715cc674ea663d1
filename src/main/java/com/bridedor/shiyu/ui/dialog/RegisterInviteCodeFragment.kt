/*
 * Shows a centred dialog with a single invite-code field. Confirm closes the dialog and then hands
 * the typed text to the callback stored by setCall, and cancel only closes it. If no callback has
 * been set before confirm is tapped, the text is dropped.
 */
package com.bridedor.shiyu.ui.dialog

import android.content.DialogInterface
import android.view.Gravity
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.viewModels
import com.bridedor.shiyu.R
import com.bridedor.shiyu.base.BaseDialogFragment
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.viewmodel.InviteViewModel

class RegisterInviteCodeFragment : BaseDialogFragment() {

    interface GetCode {
        fun getCode(code: String)
    }

    private val mViewModel: InviteViewModel by viewModels()
    /**
     * Public, so it can be assigned directly as well as through setCall; null means confirm only
     * dismisses.
     */
    var mGetCode: GetCode? = null

    fun setCall(getCode: GetCode?) {
        this.mGetCode = getCode
    }

    override fun getLayoutId(): Int {
        return R.layout.frag_register_invite_code
    }

    override fun initViews() {

        requireView().findViewById<ImageView>(R.id.iv_cancel).onClickNew {
            this.dismiss()
        }
        requireView().findViewById<TextView>(R.id.bt_sure).onClickNew {
            this.dismiss()
            // The text is passed exactly as typed, including an empty string; nothing is trimmed
            // or checked here.
            this.mGetCode?.getCode(requireView().findViewById<EditText>(R.id.etxt_incode).text.toString())
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

    }

    override fun configDialog() {
        setDialogSize(Gravity.CENTER, 55, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
