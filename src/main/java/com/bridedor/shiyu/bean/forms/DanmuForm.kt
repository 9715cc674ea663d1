package com.bridedor.shiyu.bean.forms

//发送弹幕
class DanmuForm(
        var programId : Long,// （必填）主播Id
        var content : String,// （必填）弹幕内容
        var dmlevel : Int,// （必填）弹幕级别
        var acceptprogramId : Long? = null// （非必填）多人弹幕， 需要@对方的时候，填对方ID
) :SessionForm()
{

}
