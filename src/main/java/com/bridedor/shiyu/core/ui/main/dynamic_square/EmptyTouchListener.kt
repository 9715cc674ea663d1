/*
 * Returns false for every touch, so no event is ever consumed and each passes on.
 */
package com.bridedor.shiyu.core.ui.main.dynamic_square

import android.view.MotionEvent
import android.view.View

class EmptyTouchListener : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        return false
    }
}
