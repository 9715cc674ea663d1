/*
 * Holds one manage-auth type with its display text, icon and message count.
 */
package com.bridedor.shiyu.bean.beans

data class FamilyManagerAuth(
        var manageAuthType: String = "", var manageAuthTypeText: String = "", var icon: String = "", var messageNum: Int = 0
)
