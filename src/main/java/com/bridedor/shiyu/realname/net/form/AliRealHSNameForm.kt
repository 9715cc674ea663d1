/*
 * Request body holding only real name and certificate number, both optional.
 */
package com.bridedor.shiyu.realname.net.form

class AliRealHSNameForm(
    var realName: String? = null,
    var certNum: String? = null
)
