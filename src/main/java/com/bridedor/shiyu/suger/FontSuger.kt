/*
 * Applies bundled asset fonts to TextViews; each file is read once with Typeface.createFromAsset,
 * and the Typeface is cached by asset path in a process-wide map that all views share.
 */
package com.bridedor.shiyu.suger

import android.graphics.Typeface
import android.widget.TextView

// 数字 / 标题用的字体，文件在 assets/fonts/ 下，加载一次后复用。

private val typefaces = HashMap<String, Typeface>()

private fun TextView.setAssetFont(path: String) {
    typeface = typefaces.getOrPut(path) { Typeface.createFromAsset(context.assets, path) }
}

fun TextView.setTFDinAltB() = setAssetFont("fonts/DINAlternate-Bold.ttf")

@JvmName("setTFDinAltBOf")
fun setTFDinAltB(textView: TextView) = textView.setTFDinAltB()

fun TextView.setTFDinCdc2() = setAssetFont("fonts/DINCondensedC-2.ttf")

fun TextView.setTFFugazOne() = setAssetFont("fonts/FugazOne-Regular.ttf")

fun TextView.setTFMMSansBold() = setAssetFont("fonts/MMSans-Bold.ttf")

fun TextView.setSourceKeynoteartHans() = setAssetFont("fonts/SourceKeynoteartHans.ttf")
