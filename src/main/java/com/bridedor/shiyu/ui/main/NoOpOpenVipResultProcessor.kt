/*
 * Open VIP result processor that receives the result and does nothing with it.
 */
package com.bridedor.shiyu.ui.main

import com.bridedor.shiyu.bean.beans.OpenVipResultInfo
import com.bridedor.shiyu.message_dispatch.MessageProcessor

class NoOpOpenVipResultProcessor : MessageProcessor.OpenVipResultProcessor {
    override fun process(data: OpenVipResultInfo) {
    }
}
