/*
 * Shared helpers: logging tagged by the caller's class, a weak per-Activity registry of dialogs
 * that hideDialogs dismisses in one pass, list utilities for paged data (trimming, de-duplicating,
 * merging, chunking), and the lowercase app-flavor prefix for IM ids.
 */
package com.bridedor.shiyu.suger

import android.app.Activity
import android.app.Dialog
import android.util.Log
import com.bridedor.shiyu.helper.AppHelper
import java.util.LinkedList
import java.util.WeakHashMap

// ---------- 日志 ----------

/** 以调用者的类名为 tag 输出日志 */
fun Any.logger(msg: String) = logger(this, msg)

@JvmName("loggerWithTag")
fun logger(tag: Any, msg: String) {
    // Anonymous classes have an empty simple name, so they fall back to the tag "logger".
    Log.i(tag.javaClass.simpleName.ifEmpty { "logger" }, msg)
}

// ---------- 页面上的 Dialog ----------

private val activityDialogs = WeakHashMap<Activity, MutableList<Dialog>>()

/** 记下在该页面弹出的 Dialog，页面销毁时统一关闭，避免窗口泄漏 */
fun Activity.holdDialog(dialog: Dialog) {
    activityDialogs.getOrPut(this) { mutableListOf() }.add(dialog)
}

fun Activity.hideDialogs() {
    // The entry is removed before dismissing, so a second call finds nothing; only dialogs still
    // showing are dismissed.
    activityDialogs.remove(this)?.forEach { if (it.isShowing) it.dismiss() }
}

// ---------- 列表 ----------

/** 去掉最前面的 [count] 项 */
fun <T> MutableList<T>.removeScope(count: Int) {
    // minOf keeps this in range: a count of 8 on a 5-item list removes all 5, and zero or a
    // negative count removes nothing.
    repeat(minOf(count, size)) { removeAt(0) }
}

/** 新一页中去掉已在 [old] 里的项 */
fun <T> List<T>.removeDuplicate(old: List<T>): List<T> {
    val set = old.toHashSet()
    // Example: old [1, 2] and page [2, 3, 3] give [3, 3]; duplicates within the page itself are
    // kept.
    return filter { it !in set }
}

@JvmName("removeDuplicateOf")
fun <T> removeDuplicate(list: List<T>, old: List<T>): List<T> = list.removeDuplicate(old)

/** 旧列表后接上新列表中未出现过的项 */
fun <T> List<T>.mergeNoDuplicateNew(newList: List<T>): MutableList<T> {
    val result = toMutableList()
    result.addAll(newList.removeDuplicate(this))
    return result
}

fun <T> LinkedList<T>.sortList(comparator: (T, T) -> Int) {
    sortWith(Comparator(comparator))
}

/** 按每页 [size] 个切分 */
fun <T> List<T>.sliceBySubLengthNew(size: Int): List<List<T>> = chunked(size)

/** 本应用 IM 账号的前缀（跨应用的 IM id 形如 "sy_42"） */
val targetPrefix: String get() = AppHelper.getAppFlavor().lowercase()
