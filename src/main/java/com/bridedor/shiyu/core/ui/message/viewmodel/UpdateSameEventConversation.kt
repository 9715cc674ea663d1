/*
 * Finds the conversation for userId in the shared conversation list, fetches fresh user info from
 * socialService on IO, stores it as showUserInfo, and posts that row's index to changePosition.
 */
package com.bridedor.shiyu.core.ui.message.viewmodel

import com.bridedor.shiyu.bean.LocalConversation
import com.bridedor.shiyu.bean.forms.FriendIdForm
import com.bridedor.shiyu.manager.HuanViewModelManager
import com.bridedor.shiyu.suger.dataConvert
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MessageViewModel.updateSameEventConversation(userId: Long) {
    var localConversation: LocalConversation? = null
    var index = -1
    // If several conversations match, the last one wins; a null list leaves index at -1.
    HuanViewModelManager.huanQueViewModel.conversationListData.value?.forEachIndexed { i, conversation ->
        if (conversation.conversation.targetId == userId.toString()) {
            index = i
            localConversation = conversation
        }
    }
    // With no match, no network request is made.
    if (index >= 0) {
        withContext(Dispatchers.IO) {
            val userInfo = socialService.userInfo(FriendIdForm(userId)).dataConvert()
            localConversation?.showUserInfo = userInfo
            withContext(Dispatchers.Main) {
                changePosition.postValue(index)
            }
        }
    }
}
