/*
 * Serializable data holder for a visit type string and an integer offset starting at 0.
 */
package com.bridedor.shiyu.bean.forms

import java.io.Serializable

data class WatchForm(var visitType: String = "", var offset: Int = 0) : Serializable {

    /**
     * These two constants are named visitType values, but the field itself is not limited to them.
     */
    companion object {
        const val HaveSeen = "HaveSeen"
        const val SeenMe = "SeenMe"
    }
}
