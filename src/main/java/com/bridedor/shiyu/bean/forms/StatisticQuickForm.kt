/*
 * Data class with a required code and optional params, null by default.
 */
package com.bridedor.shiyu.bean.forms

data class StatisticQuickForm(
        var code: String,
        var params: String? = null
)
