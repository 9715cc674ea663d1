/*
 * Holds a required family id and an allMuteStatus string that defaults to null.
 */
package com.bridedor.shiyu.bean.forms

class FamilyUpdateForm(
        var familyId: Long,
        var allMuteStatus: String? = null
)
