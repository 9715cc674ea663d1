// Stand-in for FancyShowCaseView (me.toptas.fancyshowcase), not served: a guide overlay over the activity showing a custom layout, at most once per id.
package me.toptas.fancyshowcase

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.FrameLayout

fun interface OnViewInflateListener {
    fun onViewInflated(view: View)
}

/**
 * Shows only a tinted full-screen layer with an optional custom layout. The library's view can
 * also cut a focus shape around a target view passed to focusOn, which this stub lacks.
 */
class FancyShowCaseView private constructor(private val activity: Activity, private val b: Builder) : FrameLayout(activity) {

    /** Shows the overlay, unless its showOnce id was shown before. */
    fun show() {
        val prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val id = b.showOnceId
        if (id != null && prefs.getBoolean(id, false)) return
        setBackgroundColor(b.backgroundColor)
        fitsSystemWindows = b.fitSystemWindows
        if (b.layoutRes != 0) {
            val view = LayoutInflater.from(activity).inflate(b.layoutRes, this, false)
            addView(view)
            b.inflateListener?.onViewInflated(view)
        }
        isClickable = true
        if (b.closeOnTouch) setOnClickListener { hide() }
        (activity.window.decorView as ViewGroup).addView(
            this, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        b.enterAnimation?.let { startAnimation(it) }
        if (id != null) prefs.edit().putBoolean(id, true).apply()
    }

    fun hide() {
        val exit = b.exitAnimation
        if (exit == null) {
            (parent as? ViewGroup)?.removeView(this)
            return
        }
        exit.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) = Unit
            override fun onAnimationRepeat(animation: Animation) = Unit
            override fun onAnimationEnd(animation: Animation) {
                (parent as? ViewGroup)?.removeView(this@FancyShowCaseView)
            }
        })
        startAnimation(exit)
    }

    class Builder(private val activity: Activity) {
        internal var fitSystemWindows = false
        internal var backgroundColor = Color.parseColor("#CC000000")
        internal var closeOnTouch = true
        internal var layoutRes = 0
        internal var inflateListener: OnViewInflateListener? = null
        internal var showOnceId: String? = null
        internal var enterAnimation: Animation? = null
        internal var exitAnimation: Animation? = null

        fun fitSystemWindows(fit: Boolean) = apply { fitSystemWindows = fit }
        fun backgroundColor(color: Int) = apply { backgroundColor = color }
        fun closeOnTouch(close: Boolean) = apply { closeOnTouch = close }
        fun customView(layoutResource: Int, listener: OnViewInflateListener?) = apply {
            layoutRes = layoutResource
            inflateListener = listener
        }
        fun showOnce(id: String) = apply { showOnceId = id }
        fun enterAnimation(animation: Animation?) = apply { enterAnimation = animation }
        fun exitAnimation(animation: Animation?) = apply { exitAnimation = animation }
        fun build() = FancyShowCaseView(activity, this)
    }

    companion object {
        private const val PREFS = "FancyShowCaseView"
    }
}
