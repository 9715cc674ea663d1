/*
 * Pairs a family id with a target user id; both are required and can be reassigned.
 */
package com.bridedor.shiyu.bean.forms

class FamilyTargetIdForm(
        var familyId: Long,
        var targetUserId: Long) {
}
