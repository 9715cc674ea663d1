/*
 * A ConstraintLayout shows every touch event to mEventListener before dispatch, and mTouchEnable
 * can switch off all touch handling for it and its children.
 */
package com.bridedor.shiyu.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout
import com.bridedor.shiyu.interfaces.EventListener

class EventConstraintLayout(context:Context,attrs: AttributeSet?): ConstraintLayout(context,attrs){

    public var mTouchEnable:Boolean = true

    var mEventListener :EventListener? = null
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        mEventListener?.onDispatch(ev)
        // The listener still sees events while touch is disabled; returning false then declines
        // the gesture.
        if(mTouchEnable){
            return super.dispatchTouchEvent(ev)
        }
        return false
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        return super.onTouchEvent(ev)
    }

}
