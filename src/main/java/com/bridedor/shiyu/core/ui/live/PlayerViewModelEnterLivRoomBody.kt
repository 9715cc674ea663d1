/*
 * Awaits the enter-room call and converts it to UserEnterRoomRespDto. It then publishes the
 * response's parts to live data; setting value needs the main thread.
 */
package com.bridedor.shiyu.core.ui.live

import com.bridedor.shiyu.bean.beans.UserEnterRoomRespDto
import com.bridedor.shiyu.bean.forms.UserEnterRoomForm
import com.bridedor.shiyu.suger.dataConvert

internal suspend fun PlayerViewModel.enterLivRoomBody(form: UserEnterRoomForm) {
    val data = liveService.enterLivRoom(form)
        .dataConvert<UserEnterRoomRespDto>(-1)
    loginSuccessData.value = data
    //游戏列表数据
    gameListData.value = data.gameList
    getAdConfig.value = data.poppuAds
    //领取背包改变flag
    bagChangeFlag.value = data.user?.bagChange ?: false

    // Only the exact string "True" sets true; "true" gives false.
    firstRechargeFlag.value = data.activity.firstCharge == "True"
}
