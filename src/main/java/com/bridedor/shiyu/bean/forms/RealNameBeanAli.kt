package com.bridedor.shiyu.bean.forms

/**
 * need defaults to false, the not-yet-submitted case described below.
 */
data class RealNameBeanAli(var certifyId:String = "", var need:Boolean = false)
/**
 * certifyId	s	阿里实名验证ID
 * need	Boolean	true:已提交过的用户。 false:没提交过的用户。
 */
