/*
 * Conditions for creating a family plus a display-type string, empty by default.
 */
package com.bridedor.shiyu.bean.beans

data class FamilyApplyCreateInfo(
    var conditionList: List<CreateFamilyCondition> = emptyList(),
    var showType: String = ""
)
