/*
 * Binds voice greeting rows that show the session user's avatar, the clip length, a review
 * indicator for items with status "Wait", and a play animation driven by each item's playing flag.
 */
package com.bridedor.shiyu.core.adapter

import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bridedor.shiyu.bean.beans.SingleGreet
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.suger.loadImageNoResize
import com.bridedor.shiyu.utils.SessionUtils
import com.facebook.drawee.view.SimpleDraweeView

class GreetingVoiceAdapter : BaseQuickAdapter<SingleGreet, BaseViewHolder>(R.layout.recycler_item_greet_voice), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: SingleGreet) {
        val sdvAvatar = holder.getView<SimpleDraweeView>(R.id.iv_avatar)
        val tvTime = holder.getView<TextView>(R.id.tv_voice_time)
        val ivTime = holder.getView<ImageView>(R.id.iv_voice_anim)
        loadImageNoResize(sdvAvatar,SessionUtils.getHeaderPic())
        val ivStatus = holder.getView<View>(R.id.iv_greet_check_status_indicator) as ImageView
        // Takes the text after the first "=" in the part after the first "?" and appends ″. For
        // example, "x.mp3?duration=12" shows 12″. A cfgValue lacking either separator makes the
        // index throw.
        tvTime.text =item.cfgValue.split("?")[1].split("=")[1]+"″"
        if (item.status == "Wait") {
            ivStatus.visibility = View.VISIBLE
        } else {
            ivStatus.visibility = View.GONE
        }
        // The image resource is replaced on every bind, so a row whose item stopped playing shows
        // the static frame rather than a leftover animation.
        if (item.playing) {
            ivTime.setImageResource(R.drawable.anim_voice_play_mine_white)
            val drawable = ivTime.drawable
            if (drawable is AnimationDrawable) {
                drawable.start()
            }
        } else {
            ivTime.setImageResource(R.mipmap.anim_voice_mine_white_3)
        }
    }
}
