/*
 * Image view that plays the SVGA item held in its SVGADrawable. startAnimation reports onStart
 * straight away. On the next message-queue turn it reports one step at full progress, clears the
 * drawable if clearsAfterStop is set, and then reports onFinished.
 */
package com.bridedor.shiyu.widgets.svgaView

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAVideoEntity

/**
 * SVGA 动画播放视图：setVideoItem()/setImageDrawable(SVGADrawable) 后 startAnimation()。
 * loops 为播放次数（0 为循环）；clearsAfterStop 为结束后是否清空画面；callback 收到开始/结束事件。
 * 本机的动画没有帧：开始后在下一帧即结束。
 */
class SVGAPlayerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    var loops = 0
    var clearsAfterStop = true
    var callback: SVGACallback? = null

    fun setVideoItem(videoItem: SVGAVideoEntity?) {
        setImageDrawable(videoItem?.let { SVGADrawable(it) })
    }

    fun startAnimation() {
        // Does nothing, not even onStart, unless an SVGADrawable is set.
        if (drawable !is SVGADrawable) return
        callback?.onStart()
        post {
            callback?.onStep(0, 1.0)
            if (clearsAfterStop) setImageDrawable(null)
            callback?.onFinished()
        }
    }
}
