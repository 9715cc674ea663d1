/*
 * Binds call-history rows for a list that supports load-more. Each row shows a circular avatar and
 * an online dot only when onlineStatus is exactly "Online". It also shows a shortened nickname,
 * VIP colour and badge when vipType is non-empty, a video or voice call icon and an intimacy-level
 * icon. Taps on the call icon and the avatar go to the host as child clicks, not item clicks.
 */
package com.bridedor.shiyu.core.ui.message.adapter

import android.app.Activity
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bridedor.shiyu.bean.beans.SingleCallRecord
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.suger.hide
import com.bridedor.shiyu.suger.show
import com.bridedor.shiyu.utils.GlideUtil
import com.facebook.drawee.view.SimpleDraweeView

class CallRecordsAdapter: BaseQuickAdapter<SingleCallRecord, BaseViewHolder>(R.layout.recycler_item_call_records), LoadMoreModule {

    init {
        // Registering these IDs makes the adapter forward taps on the call icon and the avatar to
        // its child-click listener.
        addChildClickViewIds(R.id.iv_call_action, R.id.sdv_header)
    }

    override fun convert(holder: BaseViewHolder, item: SingleCallRecord) {

        val sdvHeader = holder.getView<ImageView>(R.id.sdv_header)
        // The adapter's context is cast to Activity, so binding throws a ClassCastException if it
        // is some other Context.
        GlideUtil.loadCircular(context as Activity, item.friendHeadPic, sdvHeader, 16)
        val viewOnline = holder.getView<View>(R.id.view_online_status)
        viewOnline.visibility = if (item.onlineStatus!="Online") View.GONE else View.VISIBLE
        val content = item.callLogType
        // Names longer than 8 characters are cut to their first 8 plus "…". For example, a
        // 10-character name shows 8 characters and the ellipsis, and an 8-character name is
        // unchanged.
        holder.setText(R.id.tv_nickname, if(item.friendName.length>8) "${item.friendName.substring(0,8)}…" else item.friendName)
                .setTextColorRes(R.id.tv_nickname, if (item.vipType.isNotEmpty()) R.color.vip_nick_name_color else R.color.black_333)
                .setText(R.id.tv_content, content)
                .setText(R.id.tv_time, item.createTime)
        // Any callType other than exactly "Video" gets the voice icon.
        if(item.callType == "Video") {
            holder.setImageResource(R.id.iv_call_action, R.mipmap.ic_chat_video_action)
        }else {
            holder.setImageResource(R.id.iv_call_action, R.mipmap.ic_chat_voice_action)
        }
        val vipTag = holder.getView<ImageView>(R.id.iv_vip)
        if (item.vipType.isNotEmpty()) {
            vipTag.show()

        } else {
            vipTag.hide()
        }
        val ivIntimate = holder.getView<SimpleDraweeView>(R.id.iv_intimate_pic)
        val level= item.intimateLevel
        if (level !=0){
            ivIntimate.show()
            // The drawable is found by name at runtime, so level 3 loads mipmap "init_level3". A
            // level with no matching resource gets identifier 0. Level 0 hides the icon instead.
            ivIntimate.setImageResource(context.resources.getIdentifier("init_level$level","mipmap",context.packageName))
        }
        else{
            ivIntimate.hide()
        }
    }

}
