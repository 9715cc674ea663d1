/*
 * Award lottery processor that accepts the message and does nothing with it.
 */
package com.bridedor.shiyu.ui.main

import com.bridedor.shiyu.bean.beans.AwardLotteryBean
import com.bridedor.shiyu.message_dispatch.MessageProcessor

class NoOpAwardLotteryProcessor : MessageProcessor.AwardLotteryProcessor {
    override fun process(data: AwardLotteryBean) {
    }
}
