/*
 * Request body with a required metaInfo plus optional real name and certificate number.
 */
package com.bridedor.shiyu.realname.net.form

class AliRealNameForm(
    var metaInfo: String,
    var realName: String? = null,
    var certNum: String? = null
)
