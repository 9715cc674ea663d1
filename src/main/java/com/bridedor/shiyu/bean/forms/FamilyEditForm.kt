/*
 * Requires familyId; the name, description and cover picture default to null.
 */
package com.bridedor.shiyu.bean.forms

class FamilyEditForm(
    var familyId: Long,
    var familyName: String? = null,
    var familyDesc: String? = null,
    var coverPic: String? = null
)
