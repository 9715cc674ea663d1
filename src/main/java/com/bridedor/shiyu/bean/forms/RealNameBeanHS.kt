/*
 * Carries key, secret, session and token strings, each defaulting to empty, plus a need flag that
 * starts false.
 */
package com.bridedor.shiyu.bean.forms

data class RealNameBeanHS(
    var accessKeyId: String = "",
    var secretAccessKey: String = "",
    var sessionToken: String = "",
    var bytedToken: String = "",
    var clientConfig: String = "",
    var need: Boolean = false
)
