/*
 * Serializable data class for one user entry: head picture, nickname, Long score and user id.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

data class CloseConfidantBean(var headPic:String = "",
                              var nickname:String = "",
                              var score:Long = 0,
                              var userId:Long = 0):Serializable
