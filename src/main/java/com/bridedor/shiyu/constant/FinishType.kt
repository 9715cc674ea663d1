/*
 * String reasons why a session ended: a system close, a user close, an error, a failed join or the
 * user going offline.
 */
package com.bridedor.shiyu.constant

object FinishType {
     //系统关闭
    const val System = "System"

    //用户关闭
    const val Normal = "Normal"

    //异常关闭
    const val Error = "Error"


    //加入时模式不匹配
    const val JoinError = "JoinError"
    //加入时未开播
    const val NotJoin = "NotJoin"

    //用户下线
    const val OffLine = "OffLine"
}
