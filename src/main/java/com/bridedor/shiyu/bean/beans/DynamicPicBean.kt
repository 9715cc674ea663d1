package com.bridedor.shiyu.bean.beans

/**
 * Every parameter has a default, so missing fields become empty strings or false, never null.
 */
data class DynamicPicBean(var pic:String = "",
                          var headRealPeople:Boolean =false,//true 本人实拍，false 数字人
                          var realPerson:String ="" //相片拍摄 支持多张
) : java.io.Serializable
