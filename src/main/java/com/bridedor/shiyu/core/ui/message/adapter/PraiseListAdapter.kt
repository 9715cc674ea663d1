/*
 * Lists like notifications built from chat messages. Each text message's JSON payload is parsed
 * into an action whose context supplies the liker's avatar, real-name mark, attribute chips, post
 * thumbnail, content preview, label and time. convert first wipes the row and fills it only when
 * that context exists. Header and post taps navigate to a home page, a video player or a
 * post-detail screen, all driven by fields of the same context.
 */
package com.bridedor.shiyu.core.ui.message.adapter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bridedor.shiyu.adapter.IntroduceAdapter
import com.bridedor.shiyu.bean.beans.ActionMessageContent
import com.bridedor.shiyu.bean.beans.DynamicItemBean
import com.bridedor.shiyu.constant.IntentParamKey
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.core.ui.level.MyVideoActivity
import com.bridedor.shiyu.helper.AppHelper
import com.bridedor.shiyu.suger.hide
import com.bridedor.shiyu.suger.show
import com.bridedor.shiyu.utils.GlideUtil
import com.bridedor.shiyu.utils.MessageFormatUtils
import com.bridedor.shiyu.utils.TimeUtils
import com.bridedor.shiyu.widgets.NoTouchRecyclerView
import com.bridedor.shiyu.widgets.emotion.EmojiSpanBuilder
import io.rong.imlib.model.Message
import io.rong.message.TextMessage
import java.io.Serializable

class PraiseListAdapter : BaseQuickAdapter<Message, BaseViewHolder>(R.layout.recycler_item_praise_list),
    LoadMoreModule {
    init {
        // Registers both views for the base adapter's child-click callbacks.
        addChildClickViewIds(R.id.view_header_info, R.id.con_post_action)
    }

    override fun convert(holder: BaseViewHolder, item: Message) {
        val messageContent = item.content
        // Only text messages whose payload parses into an action with a context are bound. Other
        // messages leave the row cleared.
        holder.setText(R.id.tv_nickname, "").setText(R.id.tv_post_content, "")
            .setText(R.id.tv_praise, "").setText(R.id.tv_time, "")
        // Listeners, images and the chip adapter are cleared here. Without this, a recycled holder
        // would keep the previous message's taps and pictures.
        holder.getView<View>(R.id.view_header_info).setOnClickListener(null)
        holder.getView<View>(R.id.view_post).setOnClickListener(null)
        holder.getView<ImageView>(R.id.sdv_header).setImageDrawable(null)
        holder.getView<ImageView>(R.id.sdv_post).hide()
        holder.getView<ImageView>(R.id.iv_real).hide()
        holder.getView<NoTouchRecyclerView>(R.id.rv_info).adapter = null
        if (messageContent is TextMessage) {
            // A null text body is parsed as an empty string.
            val mContent = messageContent.content ?: ""
            val entity =
                MessageFormatUtils.parseJsonFromTextMessage(
                    ActionMessageContent::class.java,
                    mContent
                )

            entity?.context?.let {
                val sdvHead = holder.getView<ImageView>(R.id.sdv_header)
                val sdvPost = holder.getView<ImageView>(R.id.sdv_post)
                val realSdv = holder.getView<ImageView>(R.id.iv_real)
                val tvInfo = holder.getView<NoTouchRecyclerView>(R.id.rv_info)
                // These loads cast context to Activity, so the list must be shown in an Activity
                // context or the cast throws.
                GlideUtil.loadCircular(context as Activity, it.headPic, sdvHead, 12)
                // Only the exact string "True" shows the real-name badge.
                if (entity.context?.authMark == "True") {
                    realSdv.show()
                } else {
                    realSdv.hide()
                }

                //属性介绍adapter
                var introduceAdapter = IntroduceAdapter()
                tvInfo?.apply {
                    layoutManager = LinearLayoutManager(
                        this@PraiseListAdapter.context,
                        LinearLayoutManager.HORIZONTAL,
                        false
                    )
                }
                tvInfo?.adapter = introduceAdapter
                introduceAdapter.setList(it.attrList)

                // The thumbnail is hidden only when both pic and videoCover are empty. When both
                // are present, the video cover request is issued last.
                if (it.pic.isEmpty() && it.videoCover.isEmpty()) {
                    sdvPost.hide()
                } else {
                    sdvPost.show()
                    if (it.pic.isNotEmpty()) {
                        GlideUtil.loadCircular(context as Activity, it.pic, sdvPost, 12)
                    }
                    if (it.videoCover.isNotEmpty()) {
                        GlideUtil.loadCircular(context as Activity, it.videoCover, sdvPost, 12)
                    }
                }

                // The preview prefers the comment, then the content, then a fixed label. For
                // example, an empty comment and empty content with a videoCover give "分享视频" (share
                // video); with no video cover they give "分享图片" (share image).
                val postContent = if (it.comment.isNotEmpty()) {
                    EmojiSpanBuilder.buildEmotionSpannable(context, it.comment)
                } else {
                    if (it.content.isEmpty()) {
                        if (it.videoCover.isNotEmpty()) {
                            "分享视频"
                        } else {
                            "分享图片"
                        }
                    } else {
                        EmojiSpanBuilder.buildEmotionSpannable(context, it.content)
                    }
                }

                // The label reads liked your comment or liked your post. postType "Video"
                // overrides both, so a liked comment on a video post still reads "点赞了你的视频".
                var dynamicContent = if (it.comment.isNotEmpty()) {
                    "点赞了你的评论"
                } else {
                    "点赞了你的动态"
                }
                dynamicContent = if (it.postType == "Video") {
                    "点赞了你的视频"
                } else {
                    dynamicContent
                }

                holder.setText(R.id.tv_nickname, it.nickname)
                    .setText(
                        R.id.tv_post_content,
                        postContent
                    )
                    .setText(R.id.tv_praise, dynamicContent)
                    .setText(
                        R.id.tv_time,
                        TimeUtils.formatMessageListTime(
                            it.createTime
                        )
                    )
                // Opens the home page for targetUserId, passed under the key "UserId". Any routing
                // exception is printed and swallowed, so the tap simply does nothing.
                holder.getView<View>(R.id.view_header_info).setOnClickListener { v ->
                    try {
                        val bundle = Bundle()
                        bundle.putLong("UserId", it.targetUserId)
                        ARouter.getInstance().build("/core/activity/HomePageActivity")
                            .with(bundle)
                            .navigation()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                // This listener is set even when the thumbnail is hidden. Video posts open
                // MyVideoActivity with a DynamicItemBean copied from the context and isOp set to
                // false. All other post types open the detail screen by postId.
                holder.getView<View>(R.id.view_post).setOnClickListener { _ ->
                    if (it.postType == "Video") {
                        val dynamicItemBean = DynamicItemBean()
                        dynamicItemBean.userId = it.userId
                        dynamicItemBean.nickname = it.nickname
                        dynamicItemBean.content = it.content
                        dynamicItemBean.praiseNum = it.praiseNum
                        dynamicItemBean.videoUrl = it.videoUrl
                        dynamicItemBean.sex = it.sex
                        dynamicItemBean.postId = it.postId
                        dynamicItemBean.isOp = false
                        val intent = Intent(context, MyVideoActivity::class.java)
                        intent.putExtra("data", dynamicItemBean as Serializable)
                        context.startActivity(intent)
                    } else {
                        val bundle = Bundle()
                        bundle.putLong(
                            IntentParamKey.POST_ID.name,
                            it.postId
                        )
                        AppHelper.startActivityByARouter(
                            context,
                            "/core/activity/DynamicDetailActivity",
                            bundle
                        )
                    }
                }
            }

        }
    }
}
