package com.bridedor.shiyu.bean.forms

//查看客户 对象
class checkUserForm {
    /**
     * 查看客户ID
     */
    var targetUserId:String = ""

    //用户余额
    var money:String = ""
}
