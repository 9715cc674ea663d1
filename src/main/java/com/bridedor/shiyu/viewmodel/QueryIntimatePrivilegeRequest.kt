/*
 * Fetches intimacy privilege info for targetUserId, converts it to PrivateIntimateInfo, sets its
 * targetId to that user, and publishes it to privateIntimateInfoData.
 */
package com.bridedor.shiyu.viewmodel

import com.bridedor.shiyu.bean.beans.PrivateIntimateInfo
import com.bridedor.shiyu.bean.forms.FriendIdForm
import com.bridedor.shiyu.suger.dataConvert

class QueryIntimatePrivilegeRequest(val model:HuanQueViewModel, val targetUserId:Long) {

    suspend fun run() {
        model.socialService.intimate(FriendIdForm(friendId = targetUserId)).dataConvert<PrivateIntimateInfo>()
                .apply { targetId = targetUserId }.let {
                    model.privateIntimateInfoData.value = it
                }
    }
}
