/*
 * Holds one tag's details: description, icon, picture, like state, and a paged list of per-user
 * tag pictures.
 */
package com.bridedor.shiyu.bean.beans

import com.bridedor.shiyu.basic.RootListData

data class TagDetailBean(
    var authNum: Int = 0,
    var authPage: RootListData<TagPicBean> = RootListData(),
    var like: Boolean = false,
    var tagDesc: String = "",
    var tagIcon: String = "",
    var tagId: Int = 0,
    var tagName: String = "",
    var tagPic: String = "",
)
