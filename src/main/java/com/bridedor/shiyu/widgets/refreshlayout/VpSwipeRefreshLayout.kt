/*
 * Pull-to-refresh layout that records where each gesture goes down. Once the finger has moved
 * mostly sideways beyond the touch slop, it stops intercepting for the rest of that gesture, so a
 * horizontally scrolling child keeps the drag.
 */
package com.bridedor.shiyu.widgets.refreshlayout

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kotlin.math.abs

/**
 * 内含横向滑动（ViewPager 等）时使用的下拉刷新：横向拖动不拦截，交给子 View。
 */
class VpSwipeRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SwipeRefreshLayout(context, attrs) {

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var startX = 0f
    private var startY = 0f
    private var horizontalDrag = false

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                startX = ev.x
                startY = ev.y
                horizontalDrag = false
            }
            MotionEvent.ACTION_MOVE -> {
                // Once a gesture is marked horizontal, later moves go straight to the child
                // without reaching the base class.
                if (horizontalDrag) return false
                val dx = abs(ev.x - startX)
                // For example, with a slop of 24 px, a dx of 30 and dy of 10 count as horizontal,
                // while a dx of 30 and dy of 40 are left to the refresh logic.
                if (dx > touchSlop && dx > abs(ev.y - startY)) {
                    horizontalDrag = true
                    return false
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> horizontalDrag = false
        }
        return super.onInterceptTouchEvent(ev)
    }
}
