// Stand-in for PickerView (com.bigkoo.pickerview.view), not served: shows a picker's layout as a dialog or over the activity's content.
package com.bigkoo.pickerview.view

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.bigkoo.pickerview.configure.PickerOptions

open class BasePickerView(protected val options: PickerOptions) {
    protected val context: Context = options.context
    private val rootView = FrameLayout(context)

    /** Holds the picker's layout; callers may replace its layoutParams (a FrameLayout's). */
    val dialogContainerLayout: ViewGroup = FrameLayout(context)

    /** Set only when built with isDialog(true). */
    var dialog: Dialog? = null
        private set

    init {
        dialogContainerLayout.setBackgroundColor(options.bgColor)
        dialogContainerLayout.isClickable = true
        val lp = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)
        rootView.addView(dialogContainerLayout, lp)
        if (options.isDialog) {
            dialog = Dialog(context).apply {
                setContentView(rootView)
                setCanceledOnTouchOutside(options.outSideCancelable)
                window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
        } else {
            rootView.setBackgroundColor(options.outSideColor)
            rootView.isClickable = true
            rootView.setOnClickListener { if (options.outSideCancelable) dismiss() }
        }
    }

    /** Inflates the builder's layout (or uses fallback) into the container and hands it to the CustomListener. */
    protected fun inflateContent(fallback: () -> View): View {
        val view = if (options.layoutRes != 0) {
            LayoutInflater.from(context).inflate(options.layoutRes, dialogContainerLayout, false)
        } else {
            fallback()
        }
        dialogContainerLayout.addView(view)
        options.customListener?.customLayout(view)
        return view
    }

    val isShowing: Boolean
        get() = dialog?.isShowing ?: (rootView.parent != null)

    /**
     * Unlike the library, which slides the picker in with an animation over the activity window's
     * decor view, this stub adds it at once to the android.R.id.content view, unwrapping
     * ContextWrappers to reach the Activity.
     */
    fun show() {
        val d = dialog
        if (d != null) {
            d.show()
            return
        }
        if (rootView.parent != null) return
        var c = context
        while (c !is Activity && c is ContextWrapper) c = c.baseContext
        val content = (c as? Activity)?.findViewById<ViewGroup>(android.R.id.content)
            ?: throw IllegalStateException("A picker that is not a dialog needs an Activity context")
        content.addView(rootView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        rootView.requestFocus()
    }

    /**
     * This stub removes the view at once, whereas the library first plays its slide-out animation.
     */
    fun dismiss() {
        val d = dialog
        if (d != null) d.dismiss() else (rootView.parent as? ViewGroup)?.removeView(rootView)
    }

    /** Whether the back key closes the picker. */
    fun setKeyBackCancelable(cancelable: Boolean) {
        val d = dialog
        if (d != null) {
            d.setCancelable(cancelable)
            return
        }
        rootView.isFocusableInTouchMode = true
        rootView.setOnKeyListener { _, keyCode, event ->
            if (keyCode != KeyEvent.KEYCODE_BACK || event.action != KeyEvent.ACTION_UP) return@setOnKeyListener false
            if (cancelable) dismiss()
            true
        }
    }
}
