/*
 * Fans out one conversation-list result to every callback in RongCloudManager.resultCallbacks, in
 * iteration order. A null list or error code is passed on unchanged.
 */
package com.bridedor.shiyu.manager

import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation

class ResultCallbackRelay : RongIMClient.ResultCallback<List<Conversation>>() {
    override fun onSuccess(list: List<Conversation>?) {
        for (callback in RongCloudManager.resultCallbacks) {
            callback.onSuccess(list)
        }
    }

    override fun onError(errorCode: RongIMClient.ErrorCode?) {
        for (callback in RongCloudManager.resultCallbacks) {
            callback.onError(errorCode)
        }
    }
}
