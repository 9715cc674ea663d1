/*
 * Data class wrapping a single cfgId integer that defaults to zero.
 */
package com.bridedor.shiyu.bean.forms

data class GreetIdForm(
        var cfgId: Int = 0
)
