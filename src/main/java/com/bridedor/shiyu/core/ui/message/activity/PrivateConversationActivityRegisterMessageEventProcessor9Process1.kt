/*
 * Click handler for the input banner: hides the tips image view, then opens the banner's touch
 * target from its type and value.
 */
package com.bridedor.shiyu.core.ui.message.activity

import android.view.View
import com.bridedor.shiyu.bean.beans.ChatInputBannerInfo
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.helper.AppHelper
import com.bridedor.shiyu.suger.hide
import com.facebook.drawee.view.SimpleDraweeView

internal class PrivateConversationActivityRegisterMessageEventProcessor9Process1(
  private val activity: PrivateConversationActivity,
  private val data: ChatInputBannerInfo
) : (View) -> Unit {
  override fun invoke(it: View) {
    activity.findViewById<SimpleDraweeView>(R.id.sdv_input_tips).hide()
    AppHelper.openTouch(data.touchType, data.touchValue, activity)
  }
}
