/*
 * On a failed quick voice send, reports the error for the current chat partner and shows a toast
 * for anyone else; clears retry either way.
 */
package com.bridedor.shiyu.core.ui.message.viewmodel

import com.bridedor.shiyu.bean.beans.TargetUserObj
import com.bridedor.shiyu.utils.ToastUtils

internal fun PrivateConversationViewModel.checkVoiceQuickFail(targetUserObj: TargetUserObj, e: Throwable) {
    if (targetUserObj.userId == userID) {
        sendMsgFailInWeb(e)
    } else {
        ToastUtils.show("发送失败")
    }
    retry = false
}
