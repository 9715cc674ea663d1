/*
 * After a 300 ms pause, forwards the tips payload to the view model as a system message; a null
 * payload sends nothing.
 */
package com.bridedor.shiyu.core.ui.message.activity

import com.bridedor.shiyu.bean.TplBean
import com.bridedor.shiyu.bean.beans.SystemPrivateChatTipsInfo

internal class PrivateConversationActivityRegisterMessageEventProcessor11Process1(
  private val data: SystemPrivateChatTipsInfo,
  private val activity: PrivateConversationActivity
) {
  suspend fun process() {
    kotlinx.coroutines.delay(300)
    val tipsInfo: TplBean? = data.tipsInfo
    if (tipsInfo != null) {
      activity.mPrivateConversationViewModel.sendSystemMessage(tipsInfo)
    }
  }
}
