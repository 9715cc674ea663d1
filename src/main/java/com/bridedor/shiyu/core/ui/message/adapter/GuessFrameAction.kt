/*
 * Frame callback that swaps the view's local image once for each tick value it receives.
 */
package com.bridedor.shiyu.core.ui.message.adapter

import com.bridedor.shiyu.utils.ImageUtils
import com.facebook.drawee.view.SimpleDraweeView

internal class GuessFrameAction(
    private val resultList: ArrayList<Int>,
    private val view: SimpleDraweeView
) : (Long) -> Unit {
    override fun invoke(p1: Long) {
        // The tick count modulo the list size cycles the frames, so tick 7 over three pictures
        // shows index 1.
        val pic = resultList[p1.toInt() % resultList.size]
        ImageUtils.loadImageLocal(view, pic)
    }
}
