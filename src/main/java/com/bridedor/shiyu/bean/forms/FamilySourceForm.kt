/*
 * Holds a family id and a target user id, plus a sourceType that defaults to an empty string.
 */
package com.bridedor.shiyu.bean.forms

class FamilySourceForm(
        var familyId: Long,
        var targetUserId: Long,
        var sourceType: String = "") {
}
