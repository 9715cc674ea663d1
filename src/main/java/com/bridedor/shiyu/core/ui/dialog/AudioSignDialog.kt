/*
 * A centered dialog for a voice signature that offers to record a new one or delete the current
 * one through SignViewModel. initViews wires the three buttons and observes deleteAudioReuslt.
 * When that result is true, the dialog shows a toast, dismisses itself and then calls the
 * DeleteSuccessful callback registered through setListner. The record button dismisses the dialog
 * before it opens VoiceSignActivity.
 */
package com.bridedor.shiyu.core.ui.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import androidx.fragment.app.viewModels
import com.bridedor.shiyu.base.BaseDialogFragment
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.core.ui.record_voice.VoiceSignActivity
import com.bridedor.shiyu.core.viewmodel.SignViewModel
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.utils.ToastUtils
import kotlinx.android.synthetic.main.dialog_audio_sign.*
import org.jetbrains.anko.startActivity

class AudioSignDialog : BaseDialogFragment() {
    override fun getLayoutId(): Int
        = R.layout.dialog_audio_sign

    /**
     * viewModels scopes SignViewModel to this dialog fragment, so delete state lasts only as long
     * as the dialog does.
     */
    private val mViewModel by viewModels<SignViewModel>()

    companion object {
        fun newInstance(
        ): AudioSignDialog {
            val args = Bundle()
            val fragment = AudioSignDialog()

            fragment.arguments = args
            return fragment
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }


    override fun initViews() {
        // The dialog is the lifecycle owner, so results stop arriving once it is destroyed; a
        // false result is ignored.
        mViewModel.deleteAudioReuslt.observe(this) {
            if (it) {
                ToastUtils.show("删除成功")
                dismiss()
                // The listener is optional; when none was set, a successful delete only toasts and
                // dismisses.
                mDeleteSuccessful?.successful()
            }
        }
        iv_audio_cancel.onClickNew {
            dismiss()
        }
        tv_record_audio.onClickNew {
            dismiss()
            context?.startActivity<VoiceSignActivity>()
        }
        tv_delete_audio.onClickNew {
            mViewModel.deleteAudio()
        }
    }

    /**
     * 回调接口
     */
    interface DeleteSuccessful {
        fun successful()
    }

    /**
     * 注册回调接口
     */
    var mDeleteSuccessful: DeleteSuccessful? = null

    /**
     * 设置回调监听
     */
    fun setListner(mDeleteSuccessful: DeleteSuccessful?) {
        this.mDeleteSuccessful = mDeleteSuccessful
    }

    override fun configDialog() {
        setDialogSize(Gravity.CENTER, 51, -2)
    }
}
