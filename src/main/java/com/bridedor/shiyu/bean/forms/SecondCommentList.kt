/*
 * Holds a post id, parent comment id and offset, each defaulting to 0.
 */
package com.bridedor.shiyu.bean.forms

import java.io.Serializable

data class SecondCommentList(var postId:Long=0,var parentCommentId:Long=0,var offset:Int=0):Serializable
