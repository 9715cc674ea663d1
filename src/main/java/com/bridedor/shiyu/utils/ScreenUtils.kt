/*
 * Reports screen and status bar sizes from the application context and shows or hides the soft
 * keyboard. Sizes are read on each call, so they follow rotation; the properties only forward to
 * the functions.
 */
package com.bridedor.shiyu.utils

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager

/**
 * 屏幕尺寸与软键盘。宽高同时以函数和属性两种写法被调用。
 */
object ScreenUtils {

    private val context: Context get() = SharedPreferencesUtils.app

    /**
     * displayMetrics may leave out system bars; getRealScreenHeight includes them.
     */
    fun getScreenWidth(): Int = context.resources.displayMetrics.widthPixels

    fun getScreenHeight(): Int = context.resources.displayMetrics.heightPixels

    fun getScreenWidthFloat(): Float = getScreenWidth().toFloat()

    /** 含状态栏、导航栏的真实高度 */
    fun getRealScreenHeight(): Int {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val dm = DisplayMetrics()
        @Suppress("DEPRECATION")
        wm.defaultDisplay.getRealMetrics(dm)
        return dm.heightPixels
    }

    fun getStatusHeight(): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        // Looks up the platform's status_bar_height dimension, returning 0 when it is not found.
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }

    /**
     * JvmName gives each getter a JVM name apart from the matching getXxx() function, whose
     * signature it would otherwise share.
     */
    val screenWidth: Int @JvmName("screenWidthValue") get() = getScreenWidth()
    val screenHeight: Int @JvmName("screenHeightValue") get() = getScreenHeight()
    val screenWidthFloat: Float @JvmName("screenWidthFloatValue") get() = getScreenWidthFloat()
    val screenHeightFloat: Float get() = getScreenHeight().toFloat()
    val realScreenHeight: Int @JvmName("realScreenHeightValue") get() = getRealScreenHeight()
    val statusHeight: Int @JvmName("statusHeightValue") get() = getStatusHeight()

    fun showSoftInput(view: View) {
        // The view is made focusable first, since an unfocusable view cannot take focus for the
        // keyboard to attach to.
        view.isFocusable = true
        view.isFocusableInTouchMode = true
        view.requestFocus()
        imm(view.context).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    fun showSoftInput(activity: Activity, view: View) {
        view.requestFocus()
        imm(activity).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    fun hideSoftInput(view: View) {
        imm(view.context).hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun hideSoftInput(activity: Activity) {
        // With nothing focused the decor view's window token still closes the keyboard for that
        // window.
        val view = activity.currentFocus ?: activity.window.decorView
        imm(activity).hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** 可见区域比窗口矮出 1/4 屏以上时认为软键盘在显示 */
    fun isSoftInputShow(activity: Activity): Boolean {
        val decor = activity.window.decorView
        val rect = Rect()
        decor.getWindowVisibleDisplayFrame(rect)
        // Example: decor height 2000 and visible bottom 1200 leave 800 hidden, more than 2000/4 =
        // 500, so the result is true.
        return decor.height - rect.bottom > decor.height / 4
    }

    private fun imm(context: Context) =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
}
