/*
 * Holds a required reason type and an optional free-text reason.
 */
package com.bridedor.shiyu.bean.forms

class DestroyAccountForm(
    var reasonType: String = "",
    var otherReason: String? = null
)
