/*
 * Gives a RelativeLayout press feedback by swapping its background colour: #E5E5E5 on ACTION_DOWN,
 * white on ACTION_UP or ACTION_CANCEL.
 */
package com.bridedor.shiyu.widgets

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.RelativeLayout
import com.bridedor.shiyu.utils.GlobalUtils

class PressedRelativeLayout : RelativeLayout {
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    /**
     * A null event matches neither check and still goes to super; a move outside the bounds keeps
     * the pressed colour.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            setBackgroundColor(GlobalUtils.formatColor("#E5E5E5"))
        }
        if (ev?.action == MotionEvent.ACTION_CANCEL || ev?.action == MotionEvent.ACTION_UP) {
            setBackgroundColor(Color.WHITE)
        }
        return super.dispatchTouchEvent(ev)
    }
}
