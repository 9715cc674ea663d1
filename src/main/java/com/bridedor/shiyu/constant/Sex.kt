/*
 * Gender code strings and their Chinese display labels.
 */
package com.bridedor.shiyu.constant

object Sex {
    const val MALE = "Male"
    const val FEMALE = "Female"
    const val UNKOWN = "Unknow" //未知

    /**
     * Matches exactly and case-sensitively, so "male" or any unlisted code yields empty text, not
     * 未知.
     */
    fun getSexText(str: String):String{
        return when(str){
            MALE -> {
                "男"
            }
            FEMALE -> {
                "女"
            }
            UNKOWN -> {
                "未知"
            }
            else -> ""
        }
    }


}
