/*
 * Carries optional text strings, PicBean pictures and a LastPublishBean, each null until set.
 */
package com.bridedor.shiyu.bean.beans

data class QueryShowSnsTempletResult(
    var textList: ArrayList<String>? = null,
    var picList: ArrayList<PicBean>? = null,
    var lastPublish: LastPublishBean? = null
)
