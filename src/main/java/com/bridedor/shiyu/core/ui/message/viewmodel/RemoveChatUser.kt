/*
 * Deletes the local chat-user row and the fate-match entry for one id on the IO dispatcher.
 */
package com.bridedor.shiyu.core.ui.message.viewmodel

import com.bridedor.shiyu.database.HuanQueDatabase
import com.bridedor.shiyu.manager.HuanViewModelManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun removeChatUser(cId: String) {
    withContext(Dispatchers.IO) {
        try {
            // A non-numeric cId makes toLong throw. The exception is caught below, so neither
            // deletion runs.
            HuanQueDatabase.getInstance().chatUserDao().removeSingleChatUser(cId.toLong())
            HuanViewModelManager.fateMatchViewModel.delFateMatch(cId.toLong())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
