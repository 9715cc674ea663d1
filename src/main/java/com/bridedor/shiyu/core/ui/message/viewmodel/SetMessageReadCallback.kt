/*
 * Implements the Rong core send-message callback. Its attach, success and error methods take no
 * action, and the error code is not inspected.
 */
package com.bridedor.shiyu.core.ui.message.viewmodel

import io.rong.imlib.IRongCoreCallback
import io.rong.imlib.IRongCoreEnum
import io.rong.imlib.model.Message

internal class SetMessageReadCallback : IRongCoreCallback.ISendMessageCallback {
    override fun onAttached(message: Message?) {

    }

    override fun onSuccess(message: Message?) {

    }

    override fun onError(message: Message?,
                         code: IRongCoreEnum.CoreErrorCode?) {

    }
}
