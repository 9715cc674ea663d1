package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**人设标签*/
data class CharacterTag(
    var characterTagList: List<String> = arrayListOf(),//标签列表
    var favoriteTagList: List<String> = arrayListOf()//喜欢的类型列表
) : Serializable
