/*
 * Sets offsets so every column ends up the same width, with the outer edges and the gaps between
 * columns all equal to space; layouts other than a grid count as one column.
 */
package com.bridedor.shiyu.widgets.recycler.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * 网格间距（px），四周边缘也留同样的间距。
 */
class GridLayoutSpaceItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val spanCount = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
        val position = parent.getChildAdapterPosition(view)
        val column = position % spanCount
        // For example, space 30 with 3 columns gives left/right of 30/10, 20/20 and 10/30, so each
        // gap adds up to 30.
        outRect.left = space - column * space / spanCount
        outRect.right = (column + 1) * space / spanCount
        if (position < spanCount) outRect.top = space
        outRect.bottom = space
    }
}
