/*
 * Data class whose needToken defaults to the string "True", not a Boolean.
 */
package com.bridedor.shiyu.bean.forms

data class FamilyEnterForm(
    var familyId: Long? = null,
    var needToken: String = "True",
    var sourceType: String = ""
)
