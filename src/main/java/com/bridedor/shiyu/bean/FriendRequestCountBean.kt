/*
 * Holds one integer count of friend requests, zero when not set.
 */
package com.bridedor.shiyu.bean

data class FriendRequestCountBean(
    var friendRequestCount: Int = 0
)
