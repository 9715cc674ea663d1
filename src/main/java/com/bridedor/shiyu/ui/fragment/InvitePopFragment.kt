/*
 * Shows a centered dialog for answering a friend's tree invite. Tapping agree or refuse sends an
 * InviteRefuseTreeForm, holding the friendId and "True" or "False", through InviteTreeLoveModel.
 * The dialog closes only when the model's inviteRefuseData reports a result, and only a true
 * result invokes the callback.
 */
package com.bridedor.shiyu.ui.fragment

import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import com.bridedor.shiyu.base.BaseDialogFragment
import com.bridedor.shiyu.bean.forms.InviteRefuseTreeForm
import com.bridedor.shiyu.common.R
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.viewmodel.InviteTreeLoveModel

class InvitePopFragment : BaseDialogFragment() {
    /**
     * The model is created lazily on first use in initViews and is owned by this fragment alone.
     */
    private val mInviteTreeLoveModel: InviteTreeLoveModel by lazy { InviteTreeLoveModel() }

    companion object {
        fun newInstance(friendId: String): InvitePopFragment {
            val args = Bundle()
            val fragment = InvitePopFragment()
            args.putString("friendId", friendId)
            fragment.arguments = args
            return fragment
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_invite_pop
    }


    var mCallback: Callback? = null

    override fun initViews() {
        // If no friendId argument is present, the value falls back to "0".
        var friendId = arguments?.getString("friendId")?:"0"
        // The observer is bound to this fragment. A false result closes the dialog without calling
        // back.
        mInviteTreeLoveModel.inviteRefuseData.observe(this){
            if (it){
                dismiss()
                mCallback?.call()
            }else{
                dismiss()
            }
        }
        requireView().findViewById<TextView>(R.id.tv_agree).onClickNew {
           // The choice is sent as the string "True" or "False", not as a boolean. The dialog
           // stays open until the observer receives the result.
           mInviteTreeLoveModel.InviteTree(InviteRefuseTreeForm(friendId,"True"))
        }

        requireView().findViewById<TextView>(R.id.tv_refuse).onClickNew {
            mInviteTreeLoveModel.InviteTree(InviteRefuseTreeForm(friendId,"False"))
        }
    }

    override fun configDialog() {
        setDialogSize(Gravity.CENTER)

    }


    interface Callback {
        fun call()
    }

    fun setCall(mCallback: Callback) {
        this.mCallback = mCallback
    }
}
