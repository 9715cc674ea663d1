/*
 * Seven-field record; five strings default to empty, while tag and miniUserName default to null.
 */
package com.bridedor.shiyu.bean.beans

data class MenuActionItem(
        var itemCode: String = "",
        var itemName: String = "",
        var itemPic: String = "",
        var extJsonCfg: String = "",
        var itemUrl: String = "",
        var tag: String? = null,
        var miniUserName:String?=null
)
