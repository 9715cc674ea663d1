/*
 * Handles a kick message by posting BannedAndClosePlayer, carrying the message's program id, on
 * the default EventBus.
 */
package com.bridedor.shiyu.ui.main

import com.bridedor.shiyu.bean.beans.OperatorMessageBean
import com.bridedor.shiyu.bean.events.BannedAndClosePlayer
import com.bridedor.shiyu.message_dispatch.MessageProcessor
import com.bridedor.shiyu.utils.SharedPreferencesUtils
import org.greenrobot.eventbus.EventBus

class KickUserProcessor : MessageProcessor.KickUserProcessor {
    override fun process(data: OperatorMessageBean) {
        // Carries the program id, whereas the ban processor posts the event without one.
        EventBus.getDefault().post(BannedAndClosePlayer(data.programId))
        val programIdFloat = SharedPreferencesUtils.getLong("PROGRAM_ID_IN_FLOATING", 0)
        val targetProgramId = data.programId
    }
}
