/*
 * Looks up the chat user for the view model's userID through chatUserDao, then saves the given
 * intimateLevel and picture with insert.
 */
package com.bridedor.shiyu.core.ui.message.viewmodel

import com.bridedor.shiyu.database.HuanQueDatabase

private fun updateIntimateUser(
    model: PrivateConversationViewModel,
    intimateLevel: Int,
    intimateLevelPic: String
) {
    val user = HuanQueDatabase.getInstance().chatUserDao().querySingleUser(model.userID)
    // A missing user or an unchanged level skips the write, so a new picture alone is never saved.
    if (user != null && user.intimateLevel != intimateLevel) {
        user.intimateLevel = intimateLevel
        user.intimateLevelPic = intimateLevelPic
        HuanQueDatabase.getInstance().chatUserDao().insert(user)
    }
}
