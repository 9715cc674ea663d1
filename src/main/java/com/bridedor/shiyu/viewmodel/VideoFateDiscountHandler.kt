/*
 * Handles video match discount ticket messages from MessageProcessor by passing each bean straight
 * to TopDialogManager.showHeartbeat.
 */
package com.bridedor.shiyu.viewmodel

import com.bridedor.shiyu.bean.beans.VideoMatchDiscountTicketBean
import com.bridedor.shiyu.manager.TopDialogManager
import com.bridedor.shiyu.message_dispatch.MessageProcessor

class VideoFateDiscountHandler : MessageProcessor.VideoFateDiscountProcessor {
    override fun process(data: VideoMatchDiscountTicketBean) {
        TopDialogManager.showHeartbeat(data)
    }
}
