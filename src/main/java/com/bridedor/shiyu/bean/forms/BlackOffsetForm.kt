/*
 * A paging offset and type pair that default to zero and an empty string when omitted.
 */
package com.bridedor.shiyu.bean.forms

class BlackOffsetForm(
    var offset: Int = 0,//主动分页偏移量
    var type: String = ""//类型
)
