/*
 * Shows the slots of a video editor using the same item layout as the picture editor. Each string
 * is loaded as an image through GlideUtil, and an empty string marks a slot with nothing chosen
 * yet.
 */
package com.bridedor.shiyu.core.adapter

import android.app.Activity
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.suger.hide
import com.bridedor.shiyu.suger.show
import com.bridedor.shiyu.utils.GlideUtil

class EditVideoAdapter :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.recycler_item_edit_pic, null) {
    override fun convert(holder: BaseViewHolder, item: String) {
        val picView = holder.getView<ImageView>(R.id.sdv_pic)
        val emptyPicView = holder.getView<ImageView>(R.id.sdv_pic_empty)

        // An empty string shows the placeholder view over the slot. Any non-empty value hides it.
        if (item.isEmpty()) {
            emptyPicView.show()
        } else {
            emptyPicView.hide()
        }

        // This works only when the adapter's context is an Activity; otherwise the cast throws.
        GlideUtil.loadCircular(context as Activity, item, picView, 8)
    }
}
