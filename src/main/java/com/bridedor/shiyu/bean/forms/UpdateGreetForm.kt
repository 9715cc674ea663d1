/*
 * Carries one config id paired with its new string value.
 */
package com.bridedor.shiyu.bean.forms

data class UpdateGreetForm(var cfgId: Int = 0, var cfgValue: String = "")
