/*
 * Holds a family id and a list of target user ids; the List type is read-only, but the property
 * can be reassigned.
 */
package com.bridedor.shiyu.bean.forms

class FamilyOperateForm2(var familyId: Long,
                         var targetUserIdList: List<Long>)
