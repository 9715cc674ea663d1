package com.bridedor.shiyu.bean.beans

/**
 * 商业化标签
 * 字段格式
 *
 *      color           String  标签颜色
 *      text            String  标签名称
 *
 */
data class FamilyItemTagBean(
    var color: String = "",
    var text: String = ""
)
