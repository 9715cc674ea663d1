/*
 * Drawable that only carries a parsed SVGA video and its dynamic entity to the player view. Its
 * draw, alpha and colour-filter calls do nothing, and it reports itself as transparent.
 */
package com.bridedor.shiyu.widgets.svgaView

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.SVGAVideoEntity

/**
 * 一段 SVGA 动画（videoItem）及其动态文字（dynamicItem），交给 SVGAPlayerView 播放。
 * 本机的 SVGA 解析结果没有帧，因此不绘制任何内容。
 */
class SVGADrawable(val videoItem: SVGAVideoEntity, val dynamicItem: SVGADynamicEntity = SVGADynamicEntity()) : Drawable() {

    override fun draw(canvas: Canvas) {}

    override fun setAlpha(alpha: Int) {}

    override fun setColorFilter(colorFilter: ColorFilter?) {}

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSPARENT
}
