/*
 * Shows a list of strings one at a time as single-line white TextViews inside a ViewFlipper.
 * setDatas rebuilds the children and starts flipping only when there are at least two. On each
 * flip the old line slides up out of view while the next one slides in from below, using the
 * animations set in init.
 */
package com.bridedor.shiyu.widgets

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.TextView
import android.widget.ViewFlipper

/**
 * 单行文字轮播：多于一条时每 3 秒向上滚动切换下一条。
 */
class TextBannerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewFlipper(context, attrs) {

    init {
        flipInterval = 3000
        inAnimation = slide(1f, 0f)
        outAnimation = slide(0f, -1f)
    }

    /**
     * Only the Y offsets vary, as fractions of the view's own height, so 1f is one full line below
     * and -1f is one full line above.
     */
    private fun slide(from: Float, to: Float) = TranslateAnimation(
        Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
        Animation.RELATIVE_TO_SELF, from, Animation.RELATIVE_TO_SELF, to
    ).apply { duration = 400 }

    fun setDatas(datas: List<String>) {
        // Flipping is stopped before the children are replaced, so an empty or one-item list
        // leaves the flipper still.
        stopFlipping()
        removeAllViews()
        datas.forEach {
            addView(TextView(context).apply {
                text = it
                textSize = 12f
                setTextColor(Color.WHITE)
                gravity = Gravity.CENTER_VERTICAL
                maxLines = 1
                ellipsize = TextUtils.TruncateAt.END
            })
        }
        if (datas.size > 1) startFlipping()
    }
}
