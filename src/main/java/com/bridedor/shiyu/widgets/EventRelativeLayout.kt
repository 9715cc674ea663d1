/*
 * A RelativeLayout passes each touch event to mEventListener first, then dispatches it only while
 * mTouchEnable is true.
 */
package com.bridedor.shiyu.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.RelativeLayout
import com.bridedor.shiyu.interfaces.EventListener

class EventRelativeLayout(context: Context?, attrs: AttributeSet?): RelativeLayout(context,attrs){

    public var mTouchEnable:Boolean = true

    var mEventListener :EventListener? = null
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        mEventListener?.onDispatch(ev)
        // When disabled it returns false, and neither this layout nor its children take the
        // gesture.
        if(mTouchEnable){
            return super.dispatchTouchEvent(ev)
        }
        return false
    }
}
