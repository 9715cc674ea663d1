package com.bridedor.shiyu.bean.forms

/**
 * 申请图片
 */
class TagApplyForm(var tagId : Int ,var applyPic :String,var logId :Int? = null) {

}
