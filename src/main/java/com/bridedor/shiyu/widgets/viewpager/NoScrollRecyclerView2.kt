/*
 * Always intercepts touches and then declines them, so child views never get taps and a finger
 * never scrolls the list; scrolling comes only from code.
 */
package com.bridedor.shiyu.widgets.viewpager

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/**
 * 只能由代码滚动（scrollBy）的列表，不响应手指滑动和点击。
 */
class NoScrollRecyclerView2 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {

    override fun onInterceptTouchEvent(e: MotionEvent?): Boolean = true

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(e: MotionEvent?): Boolean = false
}
