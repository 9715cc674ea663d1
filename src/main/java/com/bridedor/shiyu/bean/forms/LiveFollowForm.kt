/*
 * Carries a nullable offset and a program id that defaults to zero.
 */
package com.bridedor.shiyu.bean.forms

class LiveFollowForm(
    var offset: Int? = null,
    var programId: Long = 0
)
