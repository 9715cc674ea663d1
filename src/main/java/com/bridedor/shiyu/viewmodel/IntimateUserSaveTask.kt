/*
 * Writes one chat-user record for each id in the intimacy data, and every record gets the same
 * level and number.
 */
package com.bridedor.shiyu.viewmodel

import com.bridedor.shiyu.bean.ChatUser
import com.bridedor.shiyu.bean.beans.IntimateBean
import com.bridedor.shiyu.database.HuanQueDatabase

class IntimateUserSaveTask(
    private val data: IntimateBean
) {
    fun execute(){
        /**
         * 普通亲密度变化数据
         */
        data.userIds.forEach {  item->
            val chatUser = ChatUser()
            chatUser.userId = item
            chatUser.intimateLevel = data.intimateLevel
            chatUser.intimateNum = data.intimateNum
            // Each id gets its own insert call, and an empty id list writes nothing.
            HuanQueDatabase.getInstance().chatUserDao().insert(chatUser)
        }
    }
}
