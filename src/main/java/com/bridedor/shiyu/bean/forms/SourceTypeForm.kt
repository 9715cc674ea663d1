/*
 * Data class with a required sourceType and a friendId that is null by default.
 */
package com.bridedor.shiyu.bean.forms

data class SourceTypeForm(
    var sourceType: String,
    var friendId: Long?=null
)
