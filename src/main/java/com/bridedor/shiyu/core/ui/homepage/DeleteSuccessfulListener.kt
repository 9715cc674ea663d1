/*
 * After a voice signature is deleted, hides the audio bar and reloads the basic profile to refresh
 * the page.
 */
package com.bridedor.shiyu.core.ui.homepage

import android.view.View
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.core.ui.dialog.AudioSignDialog
import com.bridedor.shiyu.suger.hide

/**
 * 语音签名删除成功：收起播放条并重新拉取资料。
 */
internal class DeleteSuccessfulListener(private val activity: EditInfoActivity) : AudioSignDialog.DeleteSuccessful {
    override fun successful() {
        activity.findViewById<View>(R.id.ll_audio).hide()
        activity.mEditInfoViewModel.getBasicInfo()
    }
}
