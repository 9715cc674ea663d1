/*
 * Serializable data class with a friend id and a completion type, which default to zero and empty;
 * the companion names the three completion values.
 */
package com.bridedor.shiyu.bean.forms

import java.io.Serializable

data class InviteCompleteForm(
    var friendId: Long = 0L,
    var completeType: String = "",//AuthTag 购买授权标签执行；Information 编辑资料; LikeTag 执行心动标签
):Serializable{
    companion object {
        const val AuthTag  = "AuthTag"
        const val Information  = "Information"
        const val LikeTag  = "LikeTag"
    }
}
