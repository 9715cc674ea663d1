/*
 * Replaces bracketed tokens in text with inline drawables, looking up each regex match in a fixed
 * list of two emotions; unknown tokens stay as plain text. allEmoji is true only when removing
 * every known token leaves nothing, so a space between emotions makes it false.
 */
package com.bridedor.shiyu.widgets.emotion

import android.content.Context
import android.text.Spanned
import android.text.SpannableString
import android.text.style.ImageSpan
import androidx.core.content.ContextCompat
import com.bridedor.shiyu.R

/**
 * 把文字里的 "[表情名]" 换成表情图片。目前有图的是骰子、猜拳两个特权表情。
 */
object EmojiSpanBuilder {

    private val emotions = listOf(
        Emotion("[骰子]", R.drawable.icon_shaizi),
        Emotion("[猜拳]", R.drawable.icon_caiquan)
    )
    /**
     * Matches "[" followed by one or more characters that are not brackets, then "]". Empty or
     * nested brackets never match.
     */
    private val token = Regex("\\[[^\\[\\]]+]")

    private fun find(text: String) = emotions.firstOrNull { it.text == text }

    /** 特权表情的图片资源，name 带不带方括号都可；不认识的返回 0 */
    fun getPrivilegeResource(context: Context, name: String): Int =
        (find(name) ?: find("[$name]"))?.drawableRes ?: 0

    /** 文字是否全由表情组成 */
    fun allEmoji(context: Context, text: CharSequence?): Boolean =
        !text.isNullOrEmpty() && token.replace(text) { if (find(it.value) != null) "" else it.value }.isEmpty()

    /** allEmoji 为 true 时表情画大一些（纯表情消息） */
    fun buildEmotionSpannable(context: Context, text: CharSequence?, allEmoji: Boolean = false): SpannableString {
        val spannable = SpannableString(text ?: "")
        // Images are 40 dp square in all-emoji messages and 20 dp otherwise; at density 2 that is
        // 80 px or 40 px.
        val size = ((if (allEmoji) 40 else 20) * context.resources.displayMetrics.density).toInt()
        token.findAll(spannable).forEach { match ->
            val emotion = find(match.value) ?: return@forEach
            val drawable = ContextCompat.getDrawable(context, emotion.drawableRes) ?: return@forEach
            drawable.setBounds(0, 0, size, size)
            // range.last is inclusive, so adding 1 gives the exclusive end, and the image covers
            // the whole token including both brackets.
            spannable.setSpan(ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), match.range.first, match.range.last + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return spannable
    }
}
