/*
 * Adds space to the left of every item after the first, so the space appears only between items. A
 * negative position, such as NO_POSITION, gets nothing.
 */
package com.bridedor.shiyu.widgets.recycler.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 横向列表的项间距（px），第一项左侧不留。
 */
class HorizontalItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) > 0) outRect.left = space
    }
}
