/*
 * Relation states between two users, running from none through a pending request to friends,
 * shielded or blocked.
 */
package com.bridedor.shiyu.constant

object FriendStatus {

    // 无关系
    const val None = "None";

    // 请求发送
    const val Wait = "Wait";

    // 已成好友
    const val Normal = "Normal";

    // 屏蔽
    const val Shield = "Shield";

    // 将你拉黑
    const val Black = "Black";
}
