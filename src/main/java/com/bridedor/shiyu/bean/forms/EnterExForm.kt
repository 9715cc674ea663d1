/*
 * Serializable holder for an optional programId and dataType, both defaulting to null. The
 * companion defines five string constants; only Headline's value differs from its name.
 */
package com.bridedor.shiyu.bean.forms

import java.io.Serializable

class EnterExForm(
    var programId: Long? = null,
    var dataType: String? = null,
) : Serializable {
    companion object {
        const val Headline = "headlineInfo"
        const val QuickWord = "QuickWord"
        const val FirstRecharge = "FirstRecharge"
        const val ExperienceGuard = "ExperienceGuard"
        const val ExperienceSms = "ExperienceSms"
    }
}
