/*
 * Serializable data class with a required type string, whose listed values are the companion
 * constants.
 */
package com.bridedor.shiyu.bean.forms

import java.io.Serializable

data class GuideInfoForm(
    var type:String //指导类型，Visit 访问；HeartTouch 心动
):Serializable{
    companion object {
        const val Visit  = "Visit"
        const val HeartTouch  = "HeartTouch"
    }
}
