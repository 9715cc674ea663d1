package com.bridedor.shiyu.widgets

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/**
 * 圆角裁剪（radius 为 px），配合 clipToOutline 给视频/图片视图切圆角。
 */
class SurfaceVideoViewOutlineProvider(private val radius: Float) : ViewOutlineProvider() {

    override fun getOutline(view: View, outline: Outline) {
        outline.setRoundRect(0, 0, view.width, view.height, radius)
    }
}
