/*
 * Holds a single online id string, empty until one is assigned.
 */
package com.bridedor.shiyu.bean.beans

data class OnlineInfo(
    var onlineId: String = ""
)
