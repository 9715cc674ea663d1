/*
 * Wraps a single family number as a Long, which defaults to zero.
 */
package com.bridedor.shiyu.bean.beans

data class FamilyRandomIdBean(
    var familyId: Long = 0 //家族号
)
