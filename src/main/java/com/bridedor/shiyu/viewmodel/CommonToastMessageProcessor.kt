/*
 * Handles a CommonToast message from the dispatcher by showing its content text as a toast through
 * ToastUtils.
 */
package com.bridedor.shiyu.viewmodel

import com.bridedor.shiyu.bean.beans.CommonToast
import com.bridedor.shiyu.message_dispatch.MessageProcessor
import com.bridedor.shiyu.utils.ToastUtils

class CommonToastMessageProcessor : MessageProcessor.CommonToastMsgProcessor {

    override fun process(data: CommonToast) {
        ToastUtils.show(data.content)
    }
}
