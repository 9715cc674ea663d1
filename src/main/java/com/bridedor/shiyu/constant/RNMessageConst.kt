/*
 * Event names for messages about changes in followed-user and intimate-friend counts.
 */
package com.bridedor.shiyu.constant

object RNMessageConst {
    /**
     * 关注数量改变
     */
    const val FollowUserChange = "FollowUserChange"

    /**
     * 亲密好友 数量改变
     */
    const val IntimateFriendChange = "IntimateFriendChange"
}
