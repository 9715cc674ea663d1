/*
 * Holds a title and subtitle, each defaulting to an empty string.
 */
package com.bridedor.shiyu.bean.beans

data class OpenVipResultInfo(
    //标题
    var title: String = "",

    //描述
    var subTitle: String = "",
)
