/*
 * The four verification result strings, identical in value to those in RealNameConstants.
 */
package com.bridedor.shiyu.constant

object RealNameType {

    const val TYPE_SUCCESS = "success"      //认证成功
    const val TYPE_ERROR = "error"          //信息错误
    const val TYPE_FAIL = "fail"            //非本人
    const val TYPE_CANCEL = "cancel"        //取消认证
}
