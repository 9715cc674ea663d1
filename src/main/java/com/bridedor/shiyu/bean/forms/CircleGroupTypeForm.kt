/*
 * Serializable class whose offset starts at 0, postType starts empty, and groupJoinNum stays null
 * unless set.
 */
package com.bridedor.shiyu.bean.forms

import java.io.Serializable

class CircleGroupTypeForm(
    var offset: Int = 0,
    var postType: String = "",
    var groupJoinNum: Int? = null
): Serializable
