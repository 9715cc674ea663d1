/*
 * Fetches the room user info for the given enter-room form and publishes the converted UserInfo to
 * the view model's userInfo.
 */
package com.bridedor.shiyu.core.ui.live

import com.bridedor.shiyu.bean.beans.UserInfo
import com.bridedor.shiyu.bean.forms.UserEnterRoomForm
import com.bridedor.shiyu.suger.dataConvert

class RefreshUserInfoDataLambda(
    private val viewModel: PlayerViewModel,
    private val roomForm: UserEnterRoomForm
) : suspend () -> Unit {
    /**
     * Suspends on the service call, so userInfo changes only after the call returns.
     */
    override suspend operator fun invoke() {
        val service = viewModel.liveService
        val data = service.getRoomUserInfo(roomForm)
        val userInfo = data.dataConvert<UserInfo>()
        viewModel.userInfo.value = userInfo
    }
}
