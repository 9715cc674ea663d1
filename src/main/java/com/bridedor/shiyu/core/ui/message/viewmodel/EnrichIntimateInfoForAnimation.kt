/*
 * Fills intimacy data on each conversation's showUserInfo from the user cached in the local
 * database, creating showUserInfo when it is missing.
 */
package com.bridedor.shiyu.core.ui.message.viewmodel

import com.bridedor.shiyu.bean.ChatUser
import com.bridedor.shiyu.bean.LocalConversation
import com.bridedor.shiyu.database.HuanQueDatabase

fun MessageViewModel.enrichIntimateInfoForAnimation(list: List<LocalConversation>) {
    val chatUserDao = HuanQueDatabase.getInstance().chatUserDao()
    list.forEach { localConversation ->
        val userId = searchMessageId(localConversation)
        // Ids that are not numeric, or have no cached user, are skipped.
        userId.toLongOrNull()?.let { id ->
            chatUserDao.querySingleUser(id)?.let { user ->
                val userInfo = localConversation.showUserInfo ?: ChatUser(
                    userId = id
                ).apply {
                    localConversation.showUserInfo = this
                }
                // Zero counts as unset, so nonzero values already present are kept.
                if (userInfo.intimateLevel == 0) userInfo.intimateLevel = user.intimateLevel
                if (userInfo.intimateNum == 0) userInfo.intimateNum = user.intimateNum
            }
        }
    }
}
