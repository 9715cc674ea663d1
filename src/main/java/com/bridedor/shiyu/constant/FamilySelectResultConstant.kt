/*
 * The result key, plus all/part scope values and a list key, for returning a family member
 * selection.
 */
package com.bridedor.shiyu.constant

object FamilySelectResultConstant {
    //All PART
    const val SELECT_RESULT = "SELECT_RESULT"
    const val SELECT_ALL = "All"
    const val SELECT_PART = "PART"
    const val SELECT_RESULT_LIST = "Result_List"
}
