/*
 * Change kinds Mod, Del and New as strings equal to their names.
 */
package com.bridedor.shiyu.constant

object UserChangeType {

    const val Mod = "Mod"

    const val Del = "Del"

    const val New = "New"

}
