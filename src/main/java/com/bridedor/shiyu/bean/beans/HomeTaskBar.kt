/*
 * Home task bar text: description, type, label and cash, all strings.
 */
package com.bridedor.shiyu.bean.beans

data class HomeTaskBar(
        var desc: String = "",
        var type: String = "",
        var label: String = "",
        var myCash: String = ""
)
