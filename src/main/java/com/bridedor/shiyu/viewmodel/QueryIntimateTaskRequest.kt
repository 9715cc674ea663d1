/*
 * Fetches intimacy task data for targetUserId, which may be null and is passed unchanged into
 * FriendIdForm, then publishes the converted result to privateIntimateTaskData.
 */
package com.bridedor.shiyu.viewmodel

import com.bridedor.shiyu.bean.forms.FriendIdForm
import com.bridedor.shiyu.suger.dataConvert

class QueryIntimateTaskRequest(val model:HuanQueViewModel, val targetUserId:Long?) {

    suspend fun run() {
        model.socialService.intimateTask(FriendIdForm(friendId = targetUserId)).dataConvert().let {
            model.privateIntimateTaskData.value = it
        }
    }
}
