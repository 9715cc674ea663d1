/*
 * Data class pairing a required code string with a required trace string.
 */
package com.bridedor.shiyu.bean.forms

data class StatisticForm(
        var code :String,
        var trace :String)
