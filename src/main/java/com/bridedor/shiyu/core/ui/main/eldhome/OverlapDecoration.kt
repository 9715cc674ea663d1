/*
 * An item decoration that sets the left inset of every item after the first to offsetDp converted
 * to pixels.
 */
package com.bridedor.shiyu.core.ui.main.eldhome

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bridedor.shiyu.suger.dp2px

/**
 * 横向列表的头像叠放：除第一个外每项向前偏移 offsetDp（负值即与前一项重叠）
 */
class OverlapDecoration(private val offsetDp: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Position 0, and views with no adapter position (-1), get no offset.
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.left = dp2px(offsetDp)
        }
    }
}
