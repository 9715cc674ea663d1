/*
 * Shows a "Match" call dialog for an incoming invite only when no phone call or anonymous voice
 * session is online and in-app notifications are enabled.
 */
package com.bridedor.shiyu.viewmodel

import com.bridedor.shiyu.bean.beans.NetCallMatchInviteBean
import com.bridedor.shiyu.manager.TopDialogManager
import com.bridedor.shiyu.message_dispatch.MessageProcessor
import com.tencent.mmkv.MMKV

internal class NetCallMatchInviteProcessor : MessageProcessor.NetCallMatchInviteProcessor{

    override fun process(data: NetCallMatchInviteBean) {
        if (!PhoneCallViewModel.isCallOnline() &&
            !AnonymousVoiceViewModel.isAnonymousOnline() &&
            MMKV.defaultMMKV().decodeBool("INNER_NOTIFY_MESSAGE", true)
        ) {
            TopDialogManager.showCallMatchDialog(data, "Match")
        }
    }

}
