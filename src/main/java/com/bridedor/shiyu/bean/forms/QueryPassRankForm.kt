package com.bridedor.shiyu.bean.forms

/**
 * 过关榜请求数据类
 */
data class QueryPassRankForm (var dateType:String = "" ,  var offset : Int= 0)
