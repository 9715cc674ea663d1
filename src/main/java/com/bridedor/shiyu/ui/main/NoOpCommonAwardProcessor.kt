/*
 * Common award processor that satisfies the interface and ignores the data.
 */
package com.bridedor.shiyu.ui.main

import com.bridedor.shiyu.bean.beans.AwardDetail
import com.bridedor.shiyu.message_dispatch.MessageProcessor

class NoOpCommonAwardProcessor : MessageProcessor.CommonAwardProcessor {
    override fun process(data: AwardDetail) {
    }
}
