package com.bridedor.shiyu.bean.beans

//聊天页面的活跃度提示
data class ActiveWord (
    var content:String = "",
    var wordType:String = ""
)
