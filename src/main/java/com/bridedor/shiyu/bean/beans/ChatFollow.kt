/*
 * Plain class, so equality is by reference; anchorUrl has no default.
 */
package com.bridedor.shiyu.bean.beans

class ChatFollow(var follow: Boolean = false , var anchorUrl:String)
