/*
 * Holds a private-chat tip template and the target user's id.
 */
package com.bridedor.shiyu.bean.beans

import com.bridedor.shiyu.bean.TplBean

data class SystemPrivateChatTipsInfo(
    var tipsInfo: TplBean? = null,
    /**
     * 私信对方userId
     */
    var targetId: Long = 0
)
