/*
 * Serializable form carrying nickname, head picture and birthday strings, all three required.
 */
package com.bridedor.shiyu.bean.forms

import java.io.Serializable

data class CreateAccountForm(
        var nickname: String,
        var headPic: String,
        var birthday: String
) : Serializable
