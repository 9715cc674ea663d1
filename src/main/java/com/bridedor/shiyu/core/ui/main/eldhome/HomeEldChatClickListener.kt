/*
 * Handles the chat button in the strike-up panel: it hides the panel, then routes to the private
 * conversation screen with the chosen user's id, nickname, avatar and a Chat source tag.
 */
package com.bridedor.shiyu.core.ui.main.eldhome

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.bridedor.shiyu.bean.beans.EldUserInfo
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.suger.hide

/** 老年版首页 strike_up 浮层的「聊天」按钮点击监听；捕获被点击的用户以发起私信。 */
internal class HomeEldChatClickListener(
    private val fragment: HomeEldFragment,
    private val item: EldUserInfo?,
) : (View) -> Unit {
    override fun invoke(v: View) {
        fragment.requireView().findViewById<LinearLayout>(R.id.ll_strike_up).hide()
        ARouter.getInstance()
            .build("/message/activity/PrivateConversationActivity")
            .with(Bundle().apply {
                // The !! throws NullPointerException when item or its userId is null, after the
                // panel is already hidden; past it, item is smart-cast non-null for the lines
                // below.
                putString("TargetUserId", item?.userId!!.toString())
                putString("NICKNAME", item.nickname)
                putString("HeaderPic", item.headPic)
                putString("source_type", "Chat")
            })
            .navigation(fragment.requireContext())
    }
}
