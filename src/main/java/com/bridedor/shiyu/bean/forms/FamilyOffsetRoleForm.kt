/*
 * Pairs an integer offset with a role type string and carries no family id.
 */
package com.bridedor.shiyu.bean.forms

class FamilyOffsetRoleForm(var offset: Int,
                           var roleType: String)
