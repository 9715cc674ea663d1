/*
 * Holds a chat image's thumbnail, remote and local URI strings, each defaulting empty.
 */
package com.bridedor.shiyu.bean.message

data class ChatImageBean(
    var thumUri:String = "",      //缩略图
    var remoteUri:String = "",      //网络图片
    var localUri:String = ""      //本地图片
)
