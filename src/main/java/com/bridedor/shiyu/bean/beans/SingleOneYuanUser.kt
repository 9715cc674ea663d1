/*
 * Holds a user's avatar and nickname, both defaulting to empty strings.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

data class SingleOneYuanUser(
    var headPic: String = "",
    var nickname : String = ""
) : Serializable
