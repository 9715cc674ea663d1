/*
 * Extension and plain-call shortcuts that forward Fresco loading to ImageUtils, picking the
 * resized or unresized path, plus a single Glide load for a plain ImageView.
 */
package com.bridedor.shiyu.suger

import android.widget.ImageView
import com.bridedor.shiyu.utils.ImageUtils
import com.bumptech.glide.Glide
import com.facebook.drawee.view.SimpleDraweeView

// Fresco 加载的简写，参数含义同 ImageUtils。

/** 宽高为 dp */
fun SimpleDraweeView.loadImage(url: String?, widthDp: Float = 0f, heightDp: Float = 0f) {
    // Resizing needs both sizes to be positive: loadImage(url, 40f, 0f) falls through to the
    // unresized load.
    if (widthDp > 0f && heightDp > 0f) ImageUtils.loadImage(this, url, widthDp, heightDp)
    else ImageUtils.loadImageNoResize(this, url)
}

/**
 * The JvmName is needed because the extension above compiles to the same static signature (view,
 * url, width, height).
 */
@JvmName("loadImageOf")
fun loadImage(view: SimpleDraweeView, url: String?, widthDp: Float, heightDp: Float) =
    view.loadImage(url, widthDp, heightDp)

fun SimpleDraweeView.loadImageInPx(url: String?, widthPx: Int, heightPx: Int) =
    ImageUtils.loadImageInPx(this, url, widthPx, heightPx)

fun SimpleDraweeView.loadImageLocal(resId: Int) = ImageUtils.loadImageLocal(this, resId)

@JvmName("loadImageLocalOf")
fun loadImageLocal(view: SimpleDraweeView, resId: Int) = ImageUtils.loadImageLocal(view, resId)

fun SimpleDraweeView.loadImageNoResize(url: String?) = ImageUtils.loadImageNoResize(this, url)

@JvmName("loadImageNoResizeOf")
fun loadImageNoResize(view: SimpleDraweeView, url: String?) = ImageUtils.loadImageNoResize(view, url)

fun ImageView.glideShowImage(url: String?) {
    Glide.with(this).load(url).into(this)
}
