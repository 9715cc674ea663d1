/*
 * PK task states: in progress, failed, or finished.
 */
package com.bridedor.shiyu.constant

object PKTaskStatus {

    //进行中
    const val Doing = "Doing"

    //失败
    const val Fail = "Fail"

    //完成
    const val Finished = "Finished"
}
