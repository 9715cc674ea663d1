/*
 * Follow states between users: not following, following, or mutual follow.
 */
package com.bridedor.shiyu.constant

object FollowStatus {

    // 未关注
    const val False = "False";

    // 已关注
    const val True = "True";

    // 互相关注
    const val Mutual = "Mutual";
}
