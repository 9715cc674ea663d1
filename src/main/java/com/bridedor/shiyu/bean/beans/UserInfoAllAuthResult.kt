package com.bridedor.shiyu.bean.beans

//  认证列表更改
data class UserInfoAllAuthResult(
    var result: Boolean = false
)
