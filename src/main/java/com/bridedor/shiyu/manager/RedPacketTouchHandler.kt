/*
 * Adapts the dialog's touch callback to the gesture detector and returns the detector's result as
 * whether the event was consumed.
 */
package com.bridedor.shiyu.manager

import android.view.MotionEvent
import android.view.View
import androidx.core.view.GestureDetectorCompat

internal class RedPacketTouchHandler(private val detector: GestureDetectorCompat) :
    Function2<View, MotionEvent, Boolean> {

    override fun invoke(view: View, event: MotionEvent): Boolean {
        return detector.onTouchEvent(event)
    }

}
