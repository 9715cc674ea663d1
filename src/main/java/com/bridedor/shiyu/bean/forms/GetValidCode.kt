/*
 * Mobile number plus code scene, which defaults to "Login" unless overridden.
 */
package com.bridedor.shiyu.bean.forms

data class GetValidCode(
        var mobile: String = "",
        var scene: String = "Login" //验证码场景
)
