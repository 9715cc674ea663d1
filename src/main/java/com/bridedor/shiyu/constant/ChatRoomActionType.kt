/*
 * Action kinds for chat room entries; only external URL links are defined.
 */
package com.bridedor.shiyu.constant

object ChatRoomActionType {
    const val Url = "Url" // 外部链接
}
