/*
 * Suspending task that waits 500 ms, reads push extras from the given Intent, sets the
 * conversation tag and passes the push to RPushUtil.parseJson2.
 */
package com.bridedor.shiyu.ui.main

import android.content.Intent
import com.bridedor.platform_push.receiver.RPushUtil
import com.bridedor.shiyu.init.CommonInit
import kotlinx.coroutines.delay

class NewIntentPushTask(
 private val intent: Intent,
 private val activity: MainActivity,
) {
 suspend fun run() {
  delay(500)
  val pushType = intent?.getStringExtra("pushType") ?:""
  val value = intent?.getStringExtra("pushValue") ?:""
  if (pushType == "SystemNotice") {
   CommonInit.getInstance().isConversationUnTAG = "systemNoticeSender"
  }
  // Runs after the SystemNotice check, so an all-digit value overrides that tag.
  if (activity.isAllDigit(value)) {
   CommonInit.getInstance().isConversationUnTAG = value
  }
  RPushUtil.parseJson2(
   pushType,
   value,
   activity
  )
 }
}
