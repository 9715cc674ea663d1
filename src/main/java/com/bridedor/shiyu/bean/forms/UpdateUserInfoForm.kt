package com.bridedor.shiyu.bean.forms

import java.io.Serializable

/**
 * Every field defaults to null, so a form can set only the fields being changed. Since it is
 * Serializable, any list given for staticCovers or hobbyTags must itself be serializable.
 */
data class UpdateUserInfoForm(
    var headPic : String?=null // String 头像
    ,var nickname : String?=null// String 昵称
    ,var birthday : String?=null// String 生日
    ,var mySign:String?=null// String 个性签名
    ,var height : Int? = null//Integer 身高
    ,var weight : Int? = null//Integer 体重
    ,var provinceName : String? = null//String 省
    ,var cityName : String? = null//String 市
    ,var marriageStatus : String? = null//String 婚姻状况
    ,var liveStatus : String? = null//String 子女状态
    ,var houseStatus : String? = null//String 住房状态
    ,var introduceVoice : String? = null//String 语音地址
    ,var introduceVoiceLength : Int? = null//Integer 语音长度
    ,var carStatus : String? = null//String 汽车状态
    ,var liveTogetherStatus : String? = null//String 同居经历
    ,var appointmentStatus : String? = null //String 约会状态
    ,var education : String? = null //学历
    ,var income: String? = null //收入状况
    ,var hometownCityId : Int? = null //家乡所在城市id
    ,var professionId : Int? = null//职业id
    ,var staticCovers : List<String>? = null
    ,var hobbyTags:List<Int>? =null
):Serializable{
}
