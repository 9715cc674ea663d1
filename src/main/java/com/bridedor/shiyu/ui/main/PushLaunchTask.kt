/*
 * Suspending task that waits, reads push extras from MainActivity's current intent, sets the
 * conversation tag and forwards the push to RPushUtil.parseJson2.
 */
package com.bridedor.shiyu.ui.main

import com.bridedor.platform_push.receiver.RPushUtil
import com.bridedor.shiyu.init.CommonInit
import kotlinx.coroutines.delay

class PushLaunchTask(
 private val source: String,
 private val activity: MainActivity,
) {
 suspend fun run() {
  // A PrivateChat source waits 2000 ms; any other source waits 1000 ms.
  if(source == "PrivateChat"){
   delay(2000)
  }else delay(1000)
  // Missing extras become empty strings, so parseJson2 never gets null.
  var pushType = activity.intent.getStringExtra("pushType") ?: ""
  var value = activity.intent.getStringExtra("pushValue") ?:""
  if (pushType == "SystemNotice") {
   CommonInit.getInstance().isConversationUnTAG = "systemNoticeSender"
  }
  if (activity.isAllDigit(value)) {
   CommonInit.getInstance().isConversationUnTAG = value
  }
  RPushUtil.parseJson2(pushType, value, activity)
 }
}
