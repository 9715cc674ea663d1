/*
 * Shows a call-ended toast, then finishes the voice call state.
 */
package com.bridedor.shiyu.viewmodel

import com.bridedor.shiyu.utils.ToastUtils

internal fun PhoneCallViewModel.showCallEndedToast() {
    ToastUtils.show("通话结束")
    setVoiceFinish()
}
