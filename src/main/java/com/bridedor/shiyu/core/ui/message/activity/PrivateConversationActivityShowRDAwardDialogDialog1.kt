/*
 * Supplies the layout resource id for the red-packet award dialog.
 */
package com.bridedor.shiyu.core.ui.message.activity

import com.bridedor.shiyu.core.R

//红包奖励弹窗布局
internal object PrivateConversationActivityShowRDAwardDialogDialog1 : () -> Int {
  override fun invoke(): Int = R.layout.dialog_red_packet_award
}
