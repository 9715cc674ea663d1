/*
 * Serializable description of a group: its id, name, description, picture, tag icon and post
 * count.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

data class CircleGroup(
    var groupDesc: String = "",
    var groupId: Long = 0L,
    var groupName: String = "",
    var groupPic: String = "",
    var postNum: Long = 0L,
    var tagIcon: String = ""
) : Serializable
