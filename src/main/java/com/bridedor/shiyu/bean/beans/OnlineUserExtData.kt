/*
 * Holds a single onlineNum count, which is 0 unless passed in.
 */
package com.bridedor.shiyu.bean.beans

data class OnlineUserExtData(
    var onlineNum: Int = 0,
)
