/*
 * After a hang-up, shows an end-of-call toast, calls VoiceManager.playFinish, and only then sets
 * voiceEndFlag to true.
 */
package com.bridedor.shiyu.viewmodel

import com.bridedor.shiyu.manager.VoiceManager
import com.bridedor.shiyu.utils.ToastUtils

fun AnonymousVoiceViewModel.onHangUpFinished() {
    ToastUtils.show("匿名语音已结束")
    VoiceManager.playFinish()
    voiceEndFlag.value = true
}
