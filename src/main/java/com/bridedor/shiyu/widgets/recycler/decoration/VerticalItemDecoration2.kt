/*
 * Gives every item, including the first, a top offset of space pixels and no other offset, so the
 * list itself also starts with a gap.
 */
package com.bridedor.shiyu.widgets.recycler.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 纵向列表每一项上方留 space（px），第一项也留。
 */
class VerticalItemDecoration2(private val space: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.top = space
    }
}
