/*
 * Unfollows a user, then publishes the new "False" follow state to observers and to the RN layer.
 * Any exception from the request skips both later steps.
 */
package com.bridedor.shiyu.viewmodel

import com.bridedor.shiyu.bean.beans.UserInfoChangeResult
import com.bridedor.shiyu.bean.events.SendRNEvent
import com.bridedor.shiyu.bean.forms.FriendIdForm
import com.bridedor.shiyu.suger.convertRtData
import com.bridedor.shiyu.suger.dataConvert

import org.greenrobot.eventbus.EventBus

internal suspend fun HuanQueViewModel.sendUnFollow(userId: Long) {
    socialService.unFollow(FriendIdForm(userId)).dataConvert()
    //状态改变
    userInfoStatusChange.value = UserInfoChangeResult(userId, "False").convertRtData()
    // The event carries the unfollowed userId and isFollowed set to false under the name
    // "FollowUserChange".
    EventBus.getDefault().post(SendRNEvent("FollowUserChange", hashMapOf("userId" to userId, "isFollowed" to false)))
}
