/*
 * Data class pairing a type with a cfgValue; both default to empty strings, so it can be built
 * with no arguments.
 */
package com.bridedor.shiyu.bean.forms

data class AddGreetForm (
        var type: String = "",
        var cfgValue: String = "")
