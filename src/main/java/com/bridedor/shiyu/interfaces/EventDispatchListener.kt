/*
 * Callback that is handed a non-null touch event and returns a Boolean result.
 */
package com.bridedor.shiyu.interfaces

import android.view.MotionEvent

interface EventDispatchListener {
    fun onDispatch(ev: MotionEvent):Boolean
}
