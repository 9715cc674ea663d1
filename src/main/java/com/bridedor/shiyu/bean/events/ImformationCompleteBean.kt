package com.bridedor.shiyu.bean.events

/**
 * 初始化信息完成弹出框
 */
class ImformationCompleteBean(
        var sextype:String = "",
        var nickname:String= "",
        var birthday:String= "",
        var headerPic:String= ""
)
