// Stand-in for Anko (org.jetbrains.anko), not served: the view, layout and Context helpers the app calls.
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import java.io.Serializable

/**
 * Reading a set-only property compiles here and throws at run time; in Anko such getters are
 * deprecated at error level, so the read does not compile.
 */
private fun noGetter(): Nothing = throw UnsupportedOperationException("This property can only be set")

var TextView.textColor: Int
    get() = currentTextColor
    set(value) = setTextColor(value)

/** Same as the member setTextColor(Int), which always wins; kept so the import resolves. */
@JvmName("setTextColorInt")
fun TextView.setTextColor(color: Int) = this.setTextColor(color)

var ImageView.imageResource: Int
    get() = noGetter()
    set(value) = setImageResource(value)

var View.backgroundResource: Int
    get() = noGetter()
    set(value) = setBackgroundResource(value)

var View.backgroundDrawable: Drawable?
    get() = background
    set(value) {
        background = value
    }

var View.bottomPadding: Int
    get() = paddingBottom
    set(value) = setPadding(paddingLeft, paddingTop, paddingRight, value)

fun View.setBackgroundColorResource(colorId: Int) = setBackgroundColor(context.getColor(colorId))

/** Sets all four margins. */
var ViewGroup.MarginLayoutParams.margin: Int
    get() = noGetter()
    set(value) = setMargins(value, value, value, value)

inline fun ViewGroup.forEachChild(action: (View) -> Unit) {
    for (i in 0 until childCount) action(getChildAt(i))
}

fun Context.dip(value: Int): Int = (value * resources.displayMetrics.density).toInt()

inline fun <reified T : Activity> Context.startActivity(vararg params: Pair<String, Any?>) {
    val intent = Intent(this, T::class.java)
    if (this !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    fillIntentArguments(intent, params)
    startActivity(intent)
}

/**
 * Arrays match the Serializable branch here and go in through that overload; Anko puts them as
 * typed array extras.
 */
fun fillIntentArguments(intent: Intent, params: Array<out Pair<String, Any?>>) {
    for ((key, value) in params) {
        when (value) {
            null -> intent.putExtra(key, null as Serializable?)
            is Int -> intent.putExtra(key, value)
            is Long -> intent.putExtra(key, value)
            is Boolean -> intent.putExtra(key, value)
            is Double -> intent.putExtra(key, value)
            is Float -> intent.putExtra(key, value)
            is String -> intent.putExtra(key, value)
            is CharSequence -> intent.putExtra(key, value)
            is Bundle -> intent.putExtra(key, value)
            is Parcelable -> intent.putExtra(key, value)
            is Serializable -> intent.putExtra(key, value)
            else -> throw IllegalArgumentException("Intent extra $key has wrong type ${value.javaClass.name}")
        }
    }
}
