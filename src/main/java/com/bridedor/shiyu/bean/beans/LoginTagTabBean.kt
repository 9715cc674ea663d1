/*
 * Groups login tags under one type, with display text and a selected flag.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

data class LoginTagTabBean(
    var tagType: String = "",
    var tagList: List<LoginTagBean> = ArrayList(),
    var tagTypeText: String = "",
    var selected: Boolean = false
) : Serializable
