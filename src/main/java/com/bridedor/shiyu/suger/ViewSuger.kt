/*
 * View helpers: null-safe visibility setters, throttled click handlers for views and
 * BaseQuickAdapter items, dp-to-px conversion through DensityHelper, solid rounded backgrounds,
 * and a reflection tweak that raises ViewPager2's touch slop. The plain functions mirror the
 * extensions, with JvmName wherever the two would share a JVM signature.
 */
package com.bridedor.shiyu.suger

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bridedor.shiyu.constant.ViewOperators
import com.bridedor.shiyu.helper.DensityHelper
import com.bridedor.shiyu.utils.ClickListenerUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

// ---------- 显示 / 隐藏 ----------

fun View?.show() {
    this?.visibility = View.VISIBLE
}

fun View?.hide() {
    this?.visibility = View.GONE
}

fun View?.inVisible() {
    this?.visibility = View.INVISIBLE
}

@JvmName("showView")
fun show(view: View?) = view.show()

/** 在 activity 上按 tag 显示弹框 */
fun show(dialog: DialogFragment, activity: FragmentActivity, tag: String) = dialog.show(activity.supportFragmentManager, tag)

@JvmName("hideView")
fun hide(view: View?) = view.hide()

@JvmName("inVisibleView")
fun inVisible(view: View?) = view.inVisible()

fun View.isVisible(): Boolean = visibility == View.VISIBLE

val View.isVisible: Boolean
    /**
     * The getter is renamed because its default JVM name, isVisible, would clash with the
     * isVisible() function above.
     */
    @JvmName("isViewVisible") get() = visibility == View.VISIBLE

/** 条件为真显示，否则 GONE */
fun View.showIf(condition: Boolean) {
    visibility = if (condition) View.VISIBLE else View.GONE
}

// ---------- 点击 / 触摸 ----------

/** 防重复点击：同一控件两次点击间隔不足 500ms 时忽略后一次（各控件自己计时，处理里还可再用 ClickListenerUtils） */
fun View?.onClickNew(listener: (View) -> Unit) {
    // The timestamp lives in this closure, so each call to onClickNew starts a separate timer for
    // that listener.
    var last = -1L
    this?.setOnClickListener {
        val now = System.currentTimeMillis()
        // last is updated on every tap, ignored or not, so steady tapping stays suppressed: taps
        // at 0, 300 and 900 ms fire at 0 and 900, and a gap of exactly 500 ms is ignored.
        if (last < 0 || now - last > 500) listener(it)
        last = now
    }
}

@JvmName("onClickNewView")
fun onClickNew(view: View, listener: (View) -> Unit) = view.onClickNew(listener)

fun View.onClick(listener: (View) -> Unit) {
    setOnClickListener { listener(it) }
}

fun View.onTouch(listener: (View, MotionEvent) -> Boolean) {
    setOnTouchListener { v, event -> listener(v, event) }
}

fun <T, VH : BaseViewHolder> BaseQuickAdapter<T, VH>.onAdapterClickNew(
    listener: (BaseQuickAdapter<T, VH>, View, Int) -> Unit
) {
    // The listener receives this adapter rather than the callback's own adapter argument, and it
    // is skipped when ClickListenerUtils reports a double click.
    setOnItemClickListener { _, view, position ->
        if (!ClickListenerUtils.isDoubleClick()) listener(this, view, position)
    }
}

fun <T, VH : BaseViewHolder> BaseQuickAdapter<T, VH>.onAdapterChildClickNew(
    listener: (BaseQuickAdapter<T, VH>, View, Int) -> Unit
) {
    setOnItemChildClickListener { _, view, position ->
        if (!ClickListenerUtils.isDoubleClick()) listener(this, view, position)
    }
}

// ---------- 尺寸 ----------

@JvmName("dp2pxOf")
fun dp2px(dp: Number): Int = DensityHelper.dp2px(dp.toFloat())

fun Number.dp2px(): Int = DensityHelper.dp2px(toFloat())

@JvmName("dp2pxfOf")
fun dp2pxf(dp: Number): Float = DensityHelper.dp2px(dp.toFloat()).toFloat()

fun Number.dp2pxf(): Float = DensityHelper.dp2px(toFloat()).toFloat()

// ---------- 样式 ----------

fun TextView.bold() {
    typeface = Typeface.defaultFromStyle(Typeface.BOLD)
}

/**
 * 纯色圆角背景；[operators] 指定哪一边贴边不做圆角（TOP：只圆上边角……），NONE 四角都圆。
 */
fun View.setViewBgDrawable(color: String, radiusDp: Int, operators: ViewOperators) {
    // Radii are x/y pairs in GradientDrawable order: top-left, top-right, bottom-right,
    // bottom-left; for example, LEFT rounds top-left and bottom-left.
    val r = DensityHelper.dp2px(radiusDp).toFloat()
    val radii = when (operators) {
        ViewOperators.NONE -> floatArrayOf(r, r, r, r, r, r, r, r)
        ViewOperators.TOP -> floatArrayOf(r, r, r, r, 0f, 0f, 0f, 0f)
        ViewOperators.BOTTOM -> floatArrayOf(0f, 0f, 0f, 0f, r, r, r, r)
        ViewOperators.LEFT -> floatArrayOf(r, r, 0f, 0f, 0f, 0f, r, r)
        ViewOperators.RIGHT -> floatArrayOf(0f, 0f, r, r, r, r, 0f, 0f)
    }
    background = GradientDrawable().apply {
        // Color.parseColor throws IllegalArgumentException for an unknown color string.
        setColor(Color.parseColor(color))
        cornerRadii = radii
    }
}

/** 放大 ViewPager2 的横向滑动触发距离，减少与内部列表的误触 */
fun ViewPager2.reduceDragSensitivity(factor: Int) {
    // This depends on those private field names existing in the bundled ViewPager2 and
    // RecyclerView; otherwise getDeclaredField throws NoSuchFieldException.
    val recyclerView = ViewPager2::class.java.getDeclaredField("mRecyclerView")
        .apply { isAccessible = true }.get(this) as RecyclerView
    val touchSlopField = RecyclerView::class.java.getDeclaredField("mTouchSlop")
        .apply { isAccessible = true }
    // The slop is multiplied, not replaced: with a slop of 16 px and a factor of 3, a drag must
    // move 48 px before paging starts.
    touchSlopField.set(recyclerView, touchSlopField.get(recyclerView) as Int * factor)
}
