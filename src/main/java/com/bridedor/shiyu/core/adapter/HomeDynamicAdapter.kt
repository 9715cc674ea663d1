/*
 * Shows a list of image URL strings as rounded pictures loaded through Glide.
 */
package com.bridedor.shiyu.core.adapter

import android.app.Activity
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.suger.show
import com.bridedor.shiyu.utils.GlideUtil

class HomeDynamicAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.recycler_item_home_dynamic) {
    override fun convert(holder: BaseViewHolder, item: String) {
        val iv = holder.getView<ImageView>(R.id.sdv)
        iv.show()
        // The cast requires the adapter's context to be an Activity; any other context throws
        // ClassCastException.
        GlideUtil.loadCircular(context as Activity,item,iv,16)
    }

    companion object {
        const val EmptyFlag = "0"
    }
}
