/*
 * Callback that calls black on the setting view model, doing nothing while that model is null.
 */
package com.bridedor.shiyu.core.ui.message.activity

//拉黑
internal class PrivateConversationActivityShowOpreation32(
  private val activity: PrivateConversationActivity
) : () -> Unit {

  override fun invoke() {
    activity.mPrivateConversationSettingViewModel?.black()
  }
}
