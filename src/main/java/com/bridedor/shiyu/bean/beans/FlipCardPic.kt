/*
 * Serializable holder of three image strings (back, front and lock), each defaulting to empty.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

data class FlipCardPic(var backPic:String="" ,  //背景
                       var frontPic:String="",//翻转之后正面的图片
                       var lockPic:String="",//开锁样式
):Serializable
