/*
 * Mutable record of a post's head picture, content and post id.
 */
package com.bridedor.shiyu.bean.beans

data class DyHotInfo(var headPic: String = "", var content: String = "", var postId: String = "")
