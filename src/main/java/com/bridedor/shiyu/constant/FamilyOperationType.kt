/*
 * Operations on a family room member; the values differ from the names, for example SHUT_UP is
 * "Shutup".
 */
package com.bridedor.shiyu.constant

object FamilyOperationType {
    //取消
    const val CANCEL = "Cancel"

    //踢出房间
    const val KICK = "Kick"

    //旁听席
    const val REMOVE = "Remove"

    //禁言
    const val SHUT_UP = "Shutup"

}
