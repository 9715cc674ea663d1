/*
 * Wraps one required familyId as a mutable Long field.
 */
package com.bridedor.shiyu.bean.forms

class FamilyIdForm(
    var familyId: Long
)
