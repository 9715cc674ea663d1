/*
 * Touch listener that passes every event to the gesture detector and returns whether the detector
 * consumed it.
 */
package com.bridedor.shiyu.manager

import android.view.MotionEvent
import android.view.View
import androidx.core.view.GestureDetectorCompat

internal class CallMatchTouchListener(
    private val mDetector: GestureDetectorCompat
) : (View, MotionEvent) -> Boolean {
    override fun invoke(v: View, event: MotionEvent): Boolean = mDetector.onTouchEvent(event)
}
