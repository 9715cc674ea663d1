/*
 * Serializable holder of a status, popup flag, countdown, tips, and a description URL with title.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

data class ExperienceGuard(var status: String = "", var autoPopup: Boolean = false, var experienceCountDown: Long = 0,
                           var tips: String = "", var descUrl: String = "", var descTitle: String = "") : Serializable
