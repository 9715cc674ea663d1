/*
 * Two verification type tags and four result strings; the results repeat RealNameType's values
 * exactly.
 */
package com.bridedor.shiyu.constant

object RealNameConstants {

    /**
     * 实名认证
     */
    const val TYPE_NAME = "RealName"

    /**
     * 实人认证\头像审核
     */
    const val TYPE_HEAD = "RealHead"

    const val TYPE_SUCCESS = "success"      //认证成功
    const val TYPE_ERROR = "error"          //信息错误
    const val TYPE_FAIL = "fail"            //非本人
    const val TYPE_CANCEL = "cancel"        //取消认证
}
