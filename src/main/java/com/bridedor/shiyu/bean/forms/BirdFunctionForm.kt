/*
 * Wraps one required function code string with no default value.
 */
package com.bridedor.shiyu.bean.forms

class BirdFunctionForm(
    var functionCode: String//功能编码
)
