/*
 * A removal callback that ignores both success and error, for callers that need no result.
 */
package com.bridedor.shiyu.core.ui.message.viewmodel

import io.rong.imlib.RongIMClient

internal class RemoveConversationNoOpCallback : RongIMClient.ResultCallback<Boolean>() {
    override fun onSuccess(p0: Boolean?) = Unit

    override fun onError(p0: RongIMClient.ErrorCode?) = Unit
}
