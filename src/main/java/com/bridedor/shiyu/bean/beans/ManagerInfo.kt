/*
 * Holds one option's key, name, value and type strings, all empty by default.
 */
package com.bridedor.shiyu.bean.beans

data class ManagerInfo(
    var itemKey: String = "",
    var itemName: String = "",
    var itemValue: String = "",
    var deviceUuid: String = "",
    var mangeType: String = "",
    var mangeTypeDesc: String = "",
) : Option()
