/*
 * Holds one config entry's id, status, value and playing flag.
 */
package com.bridedor.shiyu.bean.beans

data class SingleGreet(
    var cfgId:Int = 0,          //id
    var status:String = "",
    var cfgValue:String = "",
    var playing:Boolean = false  //正在播放
)
