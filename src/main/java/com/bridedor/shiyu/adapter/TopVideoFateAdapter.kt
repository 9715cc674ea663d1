/*
 * Binds each HeadPicList row by putting its tag into a text view and loading its headPic as a
 * circular image into top_headImage.
 */
package com.bridedor.shiyu.adapter

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bridedor.shiyu.bean.beans.HeadPicList
import com.bridedor.shiyu.common.R
import com.bridedor.shiyu.init.CommonInit
import com.bridedor.shiyu.utils.GlideUtil

class TopVideoFateAdapter : BaseQuickAdapter<HeadPicList, BaseViewHolder>(R.layout.recycler_item_video_fate) {
    override fun convert(holder: BaseViewHolder, item: HeadPicList) {
        val headImageView = holder.getView<ImageView>(R.id.top_headImage)
        holder.getView<TextView>(R.id.iv_same_city_5).text = item.tag
        // The image load needs the activity that CommonInit currently holds; when that is null,
        // only the tag is updated for this bind.
        val currentActivity: Activity? = CommonInit.instance.currentActivity
        if (currentActivity != null) {
            GlideUtil.loadCircular(currentActivity, item.headPic, headImageView)
        }
    }
}
