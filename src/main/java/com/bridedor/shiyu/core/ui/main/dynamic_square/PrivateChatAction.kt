/*
 * Click action that opens a private conversation with the post's author through ARouter, passing
 * the author's id, nickname and avatar with the source tag Post.
 */
package com.bridedor.shiyu.core.ui.main.dynamic_square

import android.content.Context
import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.bridedor.shiyu.bean.beans.DynamicItemBean
import com.bridedor.shiyu.utils.SessionUtils
import com.bridedor.shiyu.utils.ToastUtils

class PrivateChatAction(
    private val posterInfo: DynamicItemBean,
    private val activity: DynamicDetailActivity
) :(View)->Unit {
    override fun invoke(view: View) {
        //跳转至会话
        if (posterInfo.userId == SessionUtils.userId) {
            ToastUtils.show("不能与自己私聊")
            return
        }

        val bundle = Bundle().apply {
            // The user id is stored as a String under TargetUserId, so the receiving screen must
            // read it with getString.
            putString("TargetUserId", posterInfo.userId.toString())
            putString("NICKNAME", posterInfo.nickname)
            putString("HeaderPic", posterInfo.headPic)
            putString("source_type", "Post")
        }
        ARouter.getInstance().build("/message/activity/PrivateConversationActivity").with(bundle).navigation(activity as Context)
    }
}
