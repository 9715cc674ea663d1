/*
 * Data class with a single choose type string that defaults to empty.
 */
package com.bridedor.shiyu.bean.forms

data class MarriageChooseForm(
    var chooseType: String = ""
)
