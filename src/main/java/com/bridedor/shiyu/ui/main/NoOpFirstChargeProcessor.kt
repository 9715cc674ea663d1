/*
 * First charge result processor that takes the pack and performs no action.
 */
package com.bridedor.shiyu.ui.main

import com.bridedor.shiyu.bean.beans.SinglePack
import com.bridedor.shiyu.message_dispatch.MessageProcessor

class NoOpFirstChargeProcessor : MessageProcessor.FirstChargeResultProcessor {
    override fun process(data: SinglePack) {
    }
}
