/*
 * Serializable form holding the selected constellation type, which stays null until one is set.
 */
package com.bridedor.shiyu.bean.forms

import java.io.Serializable

data class ConstellationForm(
        var constellationType: String? = null//当前所选星座
) : Serializable
