/*
 * Pairs a family id with an integer offset; both are required and can be reassigned.
 */
package com.bridedor.shiyu.bean.forms

class FamilyOffsetForm(var familyId: Long,
                       var offset: Int)
