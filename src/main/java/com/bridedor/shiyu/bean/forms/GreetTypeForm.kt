/*
 * Data class holding one type string that defaults to empty.
 */
package com.bridedor.shiyu.bean.forms

data class GreetTypeForm(
    var type: String = "",  //类型



)
