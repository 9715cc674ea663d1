package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * 闪萌表情搜索结果
 */
data class ShanMengBean(
    var keyword: String = "",
    var data: List<SingleInternetMeme> = ArrayList()
) : Serializable
