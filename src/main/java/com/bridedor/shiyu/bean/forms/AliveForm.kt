/*
 * Serializable form with a programId that defaults to -1 and a themeSessionId that is null unless
 * given.
 */
package com.bridedor.shiyu.bean.forms

import java.io.Serializable

class AliveForm(
        var programId: Long = -1,// 直播Id
        var themeSessionId: Int? = null // 专场ID
): Serializable
