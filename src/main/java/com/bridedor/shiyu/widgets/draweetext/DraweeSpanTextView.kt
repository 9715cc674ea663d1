/*
 * Rich-text TextView that builds a DraweeSpanStringBuilder over a text and hands it to the base
 * class for display. render styles each substituted word that styleParamMap names within a
 * template's final text. Words that have a touchType become clickable and call the listener passed
 * in or the stored one. renderBaseText applies colour, size and style by index range and inserts
 * Fresco-loaded image spans at given positions.
 */
package com.bridedor.shiyu.widgets.draweetext

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.View
import com.bridedor.shiyu.bean.TplBean
import com.bridedor.shiyu.bean.beans.BaseTextBean
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.span.DraweeSpanStringBuilder
import com.facebook.drawee.span.SimpleDraweeSpanTextView

/**
 * 富文本 TextView：render() 渲染后台模板文本（TplBean），renderBaseText() 渲染带图片/样式参数的文本（BaseTextBean）。
 */
class DraweeSpanTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SimpleDraweeSpanTextView(context, attrs) {

    interface SpanClickListener {
        fun onClick(touchType: String, touchValue: String)
    }

    private var spanClickListener: SpanClickListener? = null

    /** 最近一次 render 的模板 */
    var tplBean: TplBean? = null

    fun setSpanClickListener(listener: SpanClickListener?) {
        spanClickListener = listener
    }

    /**
     * Returns null instead of throwing when Color.parseColor cannot read the text, so a bad colour
     * from the data just skips that span.
     */
    private fun color(value: String) = try {
        Color.parseColor(value)
    } catch (e: IllegalArgumentException) {
        null
    } catch (e: IndexOutOfBoundsException) {
        null
    }

    /**
     * realTxt 中每个占位符替换后的文字按其 StyleParam 上色/加粗，有 touchType 的可点击（回调 SpanClickListener）。
     * defaultColor 为其余文字颜色。
     */
    fun render(tpl: TplBean, listener: SpanClickListener? = null, defaultColor: String? = null) {
        tplBean = tpl
        tpl.preProcess()
        // The base colour is set only when defaultColor is given and can be parsed; otherwise the
        // current colour stays.
        defaultColor?.let { color(it) }?.let { setTextColor(it) }
        val text = tpl.realTxt
        val builder = DraweeSpanStringBuilder(text)
        var clickable = false
        tpl.styleParamMap.forEach { (key, style) ->
            val word = tpl.textParams[style.modalUpdate.ifEmpty { key }]
            if (word.isNullOrEmpty()) return@forEach
            // Only the first occurrence is styled. If a word appears twice, or two keys map to the
            // same word, every span lands on that first occurrence.
            val start = text.indexOf(word)
            if (start < 0) return@forEach
            val end = start + word.length
            color(style.fontColor)?.let { builder.setSpan(ForegroundColorSpan(it), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
            if (style.style.contains("bold", true)) {
                builder.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            if (style.touchType.isNotEmpty()) {
                clickable = true
                builder.setSpan(object : ClickableSpan() {
                    // A listener passed to render takes priority over the one from
                    // setSpanClickListener, which is read at click time.
                    override fun onClick(widget: View) {
                        (listener ?: spanClickListener)?.onClick(style.touchType, style.touchContent)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        // The text is underlined only when textDecorationColor is non-empty; its
                        // value is not used as a colour.
                        ds.isUnderlineText = style.textDecorationColor.isNotEmpty()
                    }
                }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        if (clickable) {
            // Clickable spans need LinkMovementMethod to receive taps, and the transparent
            // highlight hides the background shown on pressed text.
            highlightColor = Color.TRANSPARENT
            movementMethod = LinkMovementMethod.getInstance()
        }
        setDraweeSpanStringBuilder(builder)
    }

    /** realText（为空时用 text）上按 textParams 设置颜色/字号/样式，按 imgParams 在 index 处放图片（px） */
    fun renderBaseText(bean: BaseTextBean) {
        val text = bean.realText.ifEmpty { bean.text }
        val builder = DraweeSpanStringBuilder(text)
        bean.textParams.forEach {
            val start = it.indexStart
            val end = start + it.text.length
            // Ranges past the end of the text are skipped. For example, with text of length 10,
            // indexStart 8 and a 3-character span give end 11, so the span is dropped.
            if (start < 0 || end > text.length) return@forEach
            // A non-empty textColor string takes priority over textColorInt, and 0 for the int
            // means no colour. An unparseable string also gives no colour, even when the int is
            // set.
            val c = if (it.textColor.isNotEmpty()) color(it.textColor) else it.textColorInt.takeIf { v -> v != 0 }
            c?.let { v -> builder.setSpan(ForegroundColorSpan(v), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
            if (it.textSize > 0) builder.setSpan(AbsoluteSizeSpan(it.textSize, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            if (it.styleSpan != 0) builder.setSpan(StyleSpan(it.styleSpan), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        bean.imgParams.forEach {
            if (it.index < 0 || it.index >= text.length) return@forEach
            val uri = if (it.imgRes != 0) Uri.parse("res://${context.packageName}/${it.imgRes}") else Uri.parse(it.url)
            val hierarchy = GenericDraweeHierarchyBuilder.newInstance(resources).build()
            if (it.isCircle) {
                hierarchy.roundingParams = RoundingParams.asCircle().apply {
                    if (it.borderWidth > 0) setBorder(if (it.borderRedId != 0) context.getColor(it.borderRedId) else Color.WHITE, it.borderWidth)
                }
            }
            val controller = Fresco.newDraweeControllerBuilder().setUri(uri).setAutoPlayAnimations(true).build()
            // The image covers the single character at index and is sized width by height in px.
            // The index check above keeps that character inside the text.
            builder.setImageSpan(context, hierarchy, controller, it.index, it.width, it.height, false, 2)
        }
        setDraweeSpanStringBuilder(builder)
    }
}
