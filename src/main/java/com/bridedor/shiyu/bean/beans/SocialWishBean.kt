/*
 * Serializable data holder for a wish type, its text, icon and explanation, with the selected
 * state kept as a string.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

data class SocialWishBean(
    var wishType: String = "",
    var wishTypeText: String = "",
    var icon: String = "",
    var wishTypeExplain: String = "",
    var selected: String = "",
) : Serializable
