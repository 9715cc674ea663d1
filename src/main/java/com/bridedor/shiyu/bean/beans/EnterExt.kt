/*
 * Bundles six optional nested objects and a word list into one Serializable data class, with each
 * field defaulting to null or empty.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

data class EnterExt(
    var experienceSms: ExperienceSms? = null,
    var words: List<SingleWord> = emptyList(),
    var firstRecharge: FirstRechargeInfo? = null,
    var headlineInfo: HeaderInfo? = null,
    var experienceGuard: ExperienceGuard? = null,
    var themeRoomVO: ThemeRoomVO? = null,
) : Serializable
