/*
 * Serializable per-user entry in AnonyVoiceSuccess.userData, holding surplusTimes and token.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

class AnonyUserInfo(
    var surplusTimes: Int = 0,
    var token: String = ""
) : Serializable
