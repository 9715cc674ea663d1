/*
 * A ViewPager reports each dispatched touch event to mEventListener before its normal handling;
 * the listener cannot block or change the event.
 */
package com.bridedor.shiyu.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager
import com.bridedor.shiyu.interfaces.EventListener

class EventViewPager(context:Context,attrs:AttributeSet?): ViewPager(context,attrs){

    var mEventListener :EventListener? = null
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        mEventListener?.onDispatch(ev)
        return super.dispatchTouchEvent(ev)
    }

}
