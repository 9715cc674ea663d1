package com.bridedor.shiyu.constant

//家族来源类型
object FamilySourceType {
    //排行榜
    const val Rank = "Rank"

    //家族首页
    const val FamilyHome = "FamilyHome"

    //聊天首页
    const val ChatHome = "ChatHome"

    //头条
    const val Headline = "Headline"

    //停留
    const val Stay = "Stay"

    //用户主页
    const val UserHome = "UserHome"

    //在线亲密
    const val OnlineIntimate = "OnlineIntimate"

    //家族大厅"加入家族"按钮
    const val Recom = "Recom"

    //消息列表顶部入口
    const val FamilyList = "FamilyList"
}
