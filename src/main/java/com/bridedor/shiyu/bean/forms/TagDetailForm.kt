package com.bridedor.shiyu.bean.forms

/**
 * 标签详情
 */
class TagDetailForm(var tagId : Int,var friendId :Long? = null,var offset :Int = 0) {


}
