/*
 * Serializable holder for one Long id and three strings, each defaulting to zero or empty.
 */
package com.bridedor.shiyu.bean

import java.io.Serializable

class GroupWelcomeBean(var friendId: Long = 0, var content:String="", var nickname:String="",var msgType:String=""):Serializable
