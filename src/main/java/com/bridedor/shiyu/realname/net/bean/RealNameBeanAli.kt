/*
 * Carries a certifyId, empty by default, and a need flag defaulting to false.
 */
package com.bridedor.shiyu.realname.net.bean

data class RealNameBeanAli(
    var certifyId: String = "",
    var need: Boolean = false //是否需要实名
)
