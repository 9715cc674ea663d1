/*
 * Handles a ban-from-live message by telling the user with a toast and posting
 * BannedAndClosePlayer on the default EventBus.
 */
package com.bridedor.shiyu.ui.main

import com.bridedor.shiyu.bean.beans.OperatorMessageBean
import com.bridedor.shiyu.bean.events.BannedAndClosePlayer
import com.bridedor.shiyu.message_dispatch.MessageProcessor
import com.bridedor.shiyu.utils.ToastUtils
import org.greenrobot.eventbus.EventBus

class BannedPlayerProcessor : MessageProcessor.BanUserLivingProcessor {
    override fun process(data: OperatorMessageBean) {
        ToastUtils.show("您已无法访问直播功能")
        // Built with no program id, unlike the kick case.
        EventBus.getDefault().post(BannedAndClosePlayer())
    }
}
