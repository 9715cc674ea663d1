/*
 * Serializable follow result; unlike FollowBean, stranger is a String here, alongside myHeadPic
 * and otherHeadPic.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

data class FollowResult(var follow: String="" , var stranger: String = "" ,  var myHeadPic: String="" , var otherHeadPic:String="")
    : Serializable
