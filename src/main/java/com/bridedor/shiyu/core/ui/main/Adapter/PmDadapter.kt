/*
 * Binds each MarqueeList entry to a row showing its headPic as a circular avatar, then its content
 * followed by a fixed suffix that is underlined.
 */
package com.bridedor.shiyu.core.ui.main.Adapter

import android.app.Activity
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bridedor.shiyu.bean.beans.MarqueeList
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.utils.GlideUtil

class PmDadapter:BaseQuickAdapter<MarqueeList,BaseViewHolder>(R.layout.item_pmd, null), LoadMoreModule{
    override fun convert(helper: BaseViewHolder, item: MarqueeList) {
        val ivAnimationAva = helper.getView<ImageView>(R.id.iv_animation_ava)
        val tvAnimationName = helper.getView<TextView>(R.id.tv_animation_name)
        // The adapter's context must be an Activity, or this cast throws a ClassCastException.
        GlideUtil.loadCircular(context as Activity,item.headPic,ivAnimationAva)
        // The appended suffix is six characters long, so content of length 10 becomes 16
        // characters and the underline covers indexes 10 to 16.
        val content = item.content.plus("去围观>>>")
        val spanableInfo = SpannableString(content);
        // underline the trailing six-character suffix
        spanableInfo.setSpan(UnderlineSpan(),  content.length-6, content.length, 0);
        tvAnimationName.text = spanableInfo
    }
}
