/*
 * Adapter for a PhotoBean list inflated from item_dynamic_message_tz. View creation defers
 * entirely to the base adapter.
 */
package com.bridedor.shiyu.core.adapter

import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bridedor.shiyu.bean.beans.PhotoBean
import com.bridedor.shiyu.core.R

class Dynamic_Message_tz_Adapter :
    BaseQuickAdapter<PhotoBean, BaseViewHolder>(R.layout.item_dynamic_message_tz, null) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return super.onCreateViewHolder(parent, viewType)
    }

    /**
     * No fields are written, so each row shows the layout's own content whatever the item holds.
     */
    override fun convert(holder: BaseViewHolder, item: PhotoBean) {

    }
}
