/*
 * Holds three flag strings, each defaulting to the text "False" rather than a Boolean value.
 */
package com.bridedor.shiyu.bean.forms

class UserOnlineForm(
    var pushEnable: String = "False",
    var outerMessage: String = "False",
    var innerMessage: String = "False"
)
