/*
 * Holds a family id, a target user id and an operation type, plus an operationTime that defaults
 * to null.
 */
package com.bridedor.shiyu.bean.forms

class FamilyOperateForm(
        var familyId: Long,
        var targetUserId: Long,
        var operationType: String,
        var operationTime: String? = null)
