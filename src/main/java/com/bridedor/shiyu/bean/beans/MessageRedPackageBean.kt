/*
 * Serializable record of two ints and three strings, defaulting to zero or empty.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

class MessageRedPackageBean(
        var redId: Int = 0,
        var title: String = "",
        var roomId: Int = 0,
        var sexCondition: String = "",
        var familyCondition: String = ""
) : Serializable
