/*
 * Groups a required family id, an integer offset and a queryMemberType string.
 */
package com.bridedor.shiyu.bean.forms

class FamilyChatOffsetForm(
    var familyId: Long,
    var offset: Int,
    var queryMemberType: String
)
