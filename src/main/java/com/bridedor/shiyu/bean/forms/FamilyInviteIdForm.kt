/*
 * Requires familyId and joinType; callers must pass joinType by name to leave out inviteUserId.
 */
package com.bridedor.shiyu.bean.forms

class FamilyInviteIdForm(
    var familyId: Long,
    var inviteUserId: Long? = null,
    var joinType: String
)
