/*
 * Serializable holder pairing a chat gift id with a flag for whether it was shown.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

data class LastShowGiftStateBean(var chatGiftId: Int = 0, var showed: Boolean = false):Serializable {
}
