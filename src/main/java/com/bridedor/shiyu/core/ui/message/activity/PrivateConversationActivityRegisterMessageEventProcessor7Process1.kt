/*
 * Handles an incoming match bean for the open conversation: it may insert a local red-packet
 * message and, for the first matching bean only, starts the red-packet countdown.
 */
package com.bridedor.shiyu.core.ui.message.activity

import com.bridedor.shiyu.bean.beans.FateMatchBean
import com.bridedor.shiyu.utils.SessionUtils

internal class PrivateConversationActivityRegisterMessageEventProcessor7Process1(
  private val data: FateMatchBean,
  private val activity: PrivateConversationActivity
) {
  fun process() {
    // Requires redPacketCome to be exactly true, a non-male user, and a friendId equal to this
    // conversation's userID.
    if (data.redPacketCome == true && !SessionUtils.isMale() && data.friendId == activity.mPrivateConversationViewModel.userID) {
      activity.insertLocalMessage(
        data.extraAttribute,
        data.chatText,
        data.friendId.toString(),
        data.cash,
        data
      )
    }
    if (activity.mPrivateConversationViewModel.mCurrentFateMatchBean == null
      && data.friendId == activity.mPrivateConversationViewModel.userID
    ) {
      activity.mPrivateConversationViewModel.mCurrentFateMatchBean = data
      //开始红包倒计时
      if (data.redPacketCome != false) {
        activity.renderRedPacketTips(data.redPacketTtl)
        activity.mPrivateConversationViewModel.startRedPacketTtl(
          data.redPacketTtl,
          data.redPacketTtl
        )
      }
    }
  }
}
