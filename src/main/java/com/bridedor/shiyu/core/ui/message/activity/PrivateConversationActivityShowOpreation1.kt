/*
 * Touch listener that never consumes events, always returning false.
 */
package com.bridedor.shiyu.core.ui.message.activity

import android.view.MotionEvent
import android.view.View

class PrivateConversationActivityShowOpreation1 : View.OnTouchListener {
  override fun onTouch(
    view: View,
    motionEvent: MotionEvent
  ): Boolean = false
}
