/*
 * Splits each column gap between the neighbouring items so columns stay equal in width with no
 * outer margin, and adds verticalSpace above every row except the first.
 */
package com.bridedor.shiyu.widgets.recycler.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * 网格间距（px）：列与列之间 horizontalSpace，行与行之间 verticalSpace，边缘不留。
 */
open class GridLayoutSpaceItemDecoration3(private val horizontalSpace: Int, private val verticalSpace: Int) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val spanCount = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
        val position = parent.getChildAdapterPosition(view)
        val column = position % spanCount
        // For example, horizontalSpace 30 with 3 columns gives left/right of 0/20, 10/10 and 20/0,
        // so each inner gap is 30 and the edges get 0.
        outRect.left = column * horizontalSpace / spanCount
        outRect.right = horizontalSpace - (column + 1) * horizontalSpace / spanCount
        if (position >= spanCount) outRect.top = verticalSpace
    }
}
