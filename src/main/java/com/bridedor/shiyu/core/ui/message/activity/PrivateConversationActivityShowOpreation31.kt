/*
 * Callback that calls recover on the setting view model, doing nothing while that model is null.
 */
package com.bridedor.shiyu.core.ui.message.activity

//取消拉黑
internal class PrivateConversationActivityShowOpreation31(
  private val activity: PrivateConversationActivity
) : () -> Unit {

  override fun invoke() {
    activity.mPrivateConversationSettingViewModel?.recover()
  }
}
