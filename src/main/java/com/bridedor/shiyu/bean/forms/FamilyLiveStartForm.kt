/*
 * Needs familyId, showTitle and themeType; micCount is optional and defaults to null.
 */
package com.bridedor.shiyu.bean.forms

class FamilyLiveStartForm(
    var familyId: Long,
    var showTitle: String,
    var themeType: String,
    var micCount: Int? = null
)
