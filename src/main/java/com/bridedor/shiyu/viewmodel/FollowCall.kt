/*
 * Follows a user, then republishes that user's follow and stranger flags as the server returned
 * them.
 */
package com.bridedor.shiyu.viewmodel

import com.bridedor.shiyu.bean.beans.FollowBean
import com.bridedor.shiyu.bean.beans.UserInfoChangeResult
import com.bridedor.shiyu.bean.forms.FriendIdForm
import com.bridedor.shiyu.suger.convertRtData
import com.bridedor.shiyu.suger.dataConvert

internal suspend inline fun HuanQueViewModel.followCall(userId: Long) {
    val bean = socialService.follow(FriendIdForm(userId)).dataConvert<FollowBean>()
    // Wrapped with convertRtData because followError writes its converted error into this same
    // LiveData.
    userInfoStatusChange.value = UserInfoChangeResult(userId,
        follow = bean.follow,
        stranger = bean.stranger).convertRtData()
}
