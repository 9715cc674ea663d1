/*
 * Serializable pairing of a resource id with whether that tag is selected.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

data class ChooseTagBean(
    var resourceId: Int = 0,
    var selected: Boolean = false
) : Serializable {
}
