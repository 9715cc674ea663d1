/*
 * Pairs a role type string with a target user id and carries no family id.
 */
package com.bridedor.shiyu.bean.forms

class FamilyUpdateRoleForm(
        var roleType: String,
        var targetUserId: Long) {

}
