/*
 * Groups ManagerInfo entries under one type code and its description.
 */
package com.bridedor.shiyu.bean.beans

data class ManagerOptionInfo(
    var manageOptions: ArrayList<ManagerInfo> = ArrayList(),
    var mangeType: String = "",
    var mangeTypeDesc: String = ""
) : Option()
