/*
 * A mobile number and code pair; both are required and non-null at construction.
 */
package com.bridedor.shiyu.bean.forms

class BindPhoneForm(
    var mobile: String,
    var code: String
)
