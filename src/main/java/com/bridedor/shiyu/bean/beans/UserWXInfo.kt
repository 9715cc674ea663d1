/*
 * A Serializable holder of a WeChat contact, its visibility flag and two bean amounts.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

data class UserWXInfo(
    var canSee:String="",
    var wechat:String="",
    var needBeans:Long=0,
    var beans:Long=0,
):Serializable
