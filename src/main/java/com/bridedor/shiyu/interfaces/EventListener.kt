/*
 * Callback that receives a possibly null touch event and returns nothing.
 */
package com.bridedor.shiyu.interfaces

import android.view.MotionEvent

interface EventListener {
    fun onDispatch(ev: MotionEvent?)
}
