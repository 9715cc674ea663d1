/*
 * Carries the mic rule URL setting, which is empty when not supplied.
 */
package com.bridedor.shiyu.bean.beans

data class MicroSettingInfo (
    var micRuleUrl: String = "",
)
