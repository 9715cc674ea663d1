/*
 * Binds each message found by a search into a row with avatar, nickname, highlighted preview text
 * and time, and supports paging through LoadMoreModule. Each message is turned into a business
 * message by RongMessageUtils.msg2BusinessMsg, and that object's userInfo, targetId and preContent
 * fill the row. Messages the current user sent take the avatar and nickname from SessionUtils
 * instead. The caller sets dataSearch before rows bind, because it decides which part of the
 * preview is colored.
 */
package com.bridedor.shiyu.core.ui.message.adapter

import android.app.Activity
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.utils.GlideUtil
import com.bridedor.shiyu.utils.RongMessageUtils
import com.bridedor.shiyu.utils.SessionUtils
import com.bridedor.shiyu.utils.TimeUtils
import com.tencent.mmkv.MMKV
import io.rong.imlib.model.Message

class SerchResultAdapter : BaseQuickAdapter<Message, BaseViewHolder>(R.layout.recycler_item_serch_result),
    LoadMoreModule {

    /**
     * Text to highlight in each preview; rows already bound keep their old span until they are
     * bound again, so changing this needs a list refresh.
     */
    var dataSearch = ""

    override fun convert(holder: BaseViewHolder, item: Message) {
        val msg = if (item != null) RongMessageUtils.msg2BusinessMsg(item) else null
        val ivHeadpic = holder.getView<ImageView>(R.id.iv_headpic)
        val tvNick = holder.getView<TextView>(R.id.tv_nick)
        val tvContent = holder.getView<TextView>(R.id.tv_content)

        //获取头像和昵称
        if (item?.messageDirection?.name == Message.MessageDirection.SEND.name) {
            GlideUtil.loadCircular(context as Activity, SessionUtils.getHeaderPic(), ivHeadpic)
            tvNick.text = SessionUtils.getNickName()
        } else {
            if (msg?.userInfo?.headPic?.isNotEmpty() == true) {
                GlideUtil.loadCircular(context as Activity, msg.userInfo!!.headPic, ivHeadpic)
            } else {
                // Without an avatar in the message's user info, this falls back to an MMKV value
                // keyed by targetId followed by "headpic"; the nickname below uses "nickname" the
                // same way.
                val headpic =
                    MMKV.defaultMMKV()?.decodeString(msg?.targetId + "headpic", "")
                if (headpic != null) {
                    GlideUtil.loadCircular(context as Activity, headpic, ivHeadpic)
                }
            }

            if (msg?.userInfo?.nickname?.isNotEmpty() == true) {
                tvNick.text = msg.userInfo!!.nickname
            } else {
                tvNick.text =
                    MMKV.defaultMMKV()?.decodeString(msg?.targetId + "nickname", "")
            }
        }
        val builder = SpannableStringBuilder(msg?.preContent)
        // Takes the first occurrence of the search text; when it is absent, start becomes 0 and
        // the leading characters are colored instead, so searching "xyz" in "hello" colors "hel".
        var start = msg?.preContent?.indexOf(dataSearch)!!
        if (start < 0) {
            start = 0
        }
        // The end is clamped to the text length: preview "hi" with search "abc" gives range 0 to
        // 2, while a match "wor" in "hello world" gives 6 to 9.
        builder.setSpan(
            ForegroundColorSpan(Color.parseColor("#00B8FC")),
            start,
            minOf(start + dataSearch.length, builder.length),
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        tvContent.text = builder

        // A zero receivedTime leaves the time blank; otherwise the earlier of sentTime and
        // receivedTime is formatted.
        if (item?.receivedTime == 0L) {
            holder.setText(R.id.tv_time, "")
        } else if (item != null) {
            if (item.sentTime > item.receivedTime) {
                holder.setText(R.id.tv_time, TimeUtils.formatMessageListTime(item.receivedTime))
            } else {
                holder.setText(R.id.tv_time, TimeUtils.formatMessageListTime(item.sentTime))
            }
        }
    }
}
