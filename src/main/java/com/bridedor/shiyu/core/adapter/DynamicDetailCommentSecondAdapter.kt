/*
 * Binds second-level replies under a post comment, each row showing avatar, praise state and
 * count, emoji-rendered content, time, a badge for the original poster or replier, and an owner →
 * reply name pair. Clicks on the praise view and the avatar go to the host's child-click listener.
 * Most of convert decides how the two nicknames share one row. It measures both names against the
 * width left after fixed margins, then sets the LinearLayout weights that decide which name gives
 * up space.
 */
package com.bridedor.shiyu.core.adapter

import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bridedor.shiyu.bean.beans.DynamicComment
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.helper.StringHelper
import com.bridedor.shiyu.suger.dp2px
import com.bridedor.shiyu.suger.loadImage
import com.bridedor.shiyu.widgets.emotion.EmojiSpanBuilder
import com.facebook.drawee.view.SimpleDraweeView
import com.luck.picture.lib.tools.ScreenUtils

class DynamicDetailCommentSecondAdapter :
    BaseQuickAdapter<DynamicComment, BaseViewHolder>(
        R.layout.recycler_item_dynamic_detail_comment_second,
        null
    ) {
    init {
        // Clicks on these two views reach the listener the host sets through the library's
        // child-click API, not the row click.
        addChildClickViewIds(R.id.tv_praise, R.id.sdv_header)
    }

    override fun convert(holder: BaseViewHolder, item: DynamicComment) {
        holder.getView<SimpleDraweeView>(R.id.sdv_header).loadImage(item.headPic, 30f, 30f)
        val tvPraise = holder.getView<TextView>(R.id.tv_praise)
        tvPraise.isActivated = item.hasPraise
        tvPraise.text = StringHelper.formatNum(item.praiseNum)
        holder.setText(
            R.id.tv_content,
            EmojiSpanBuilder.buildEmotionSpannable(context, item.content)
        )
            .setText(R.id.tv_time, item.createTime)

        //修改UI
        val tvNickname = holder.getView<TextView>(R.id.tv_owner_nickname)
        val tvReplyNickname = holder.getView<TextView>(R.id.tv_reply_nickname)
        val ownerNickname = item.nickname
        val replyNickname = item.replyNickname
        // The flags arrive as strings, so only the exact text "True" counts; null or any other
        // value is false.
        val isOwnerOriginalPoster = item.originalPoster == "True"
        val isOwnerOriginalReply = item.originalReply == "True"

        // When a badge icon is shown, 37dp more is reserved beside the names. For example, on a
        // 1080px-wide screen at density 3 with a badge, 204dp is 612px, leaving 468px for both
        // names.
        val screenWidth = if (isOwnerOriginalReply || isOwnerOriginalPoster) {
            ScreenUtils.getScreenWidth(context) - 204.dp2px()
        } else {
            ScreenUtils.getScreenWidth(context) - 167.dp2px()
        }

        // At most one badge shows: the first one for the original poster, the second one only for
        // the original replier who is not also the poster.
        holder.setGone(R.id.iv_owner_first, !isOwnerOriginalPoster)
            .setGone(R.id.iv_owner_second, isOwnerOriginalPoster || !isOwnerOriginalReply)


        // The safe casts give null if the parent is not a LinearLayout, and the weight writes
        // below are then skipped.
        val llOwnerName = tvNickname.layoutParams as? LinearLayout.LayoutParams
        val llReplyName = tvReplyNickname.layoutParams as? LinearLayout.LayoutParams

        // both names are measured with the owner name's paint
        val ownerNameLength = tvNickname.paint.measureText(ownerNickname)
        val replyNameLength = tvNickname.paint.measureText(replyNickname)

        //无庸置疑能全部显示
        if (ownerNameLength + replyNameLength <= screenWidth) {
            llOwnerName?.weight = 0f
            llReplyName?.weight = 0f
            tvNickname.text = ownerNickname
            tvReplyNickname.text = replyNickname
        } else {

            //两个都不能显示全，评判两个是否能显示一半
            if (ownerNameLength * 2 > screenWidth) {
                llOwnerName?.weight = 1f
            } else {
                llOwnerName?.weight = 0f
            }
            if (replyNameLength * 2 > screenWidth) {
                llReplyName?.weight = 1f
            } else {
                llReplyName?.weight = 0f
            }
        }
        // Assigning the layout params back makes the view lay out again, so the changed weights
        // take effect on reused rows.
        tvNickname.layoutParams = llOwnerName
        tvReplyNickname.layoutParams = llReplyName
        tvNickname.text = ownerNickname
        tvReplyNickname.text = replyNickname
    }
}
