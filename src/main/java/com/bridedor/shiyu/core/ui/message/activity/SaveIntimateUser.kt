/*
 * Inserts a ChatUser row holding the conversation target's intimacy level and count.
 */
package com.bridedor.shiyu.core.ui.message.activity

import com.bridedor.shiyu.bean.ChatUser
import com.bridedor.shiyu.bean.beans.IntimateBean
import com.bridedor.shiyu.database.HuanQueDatabase

internal suspend fun saveIntimateUser(activity: PrivateConversationActivity, bean: IntimateBean) {
    val base = ChatUser()
    // A missing target id returns without writing; a non-numeric id makes toLong throw.
    base.userId = (activity.mPrivateConversationViewModel.targetIdData.value ?: return).toLong()
    base.intimateLevel = bean.intimateLevel
    base.intimateNum = bean.intimateNum
    HuanQueDatabase.getInstance().chatUserDao().insert(base)
}
