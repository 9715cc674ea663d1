/*
 * Request body with a required authType plus optional real name and certificate number.
 */
package com.bridedor.shiyu.realname.net.form

class RealNameForm(
    var authType: String,
    var realName: String? = null,
    var certNum: String? = null
)
