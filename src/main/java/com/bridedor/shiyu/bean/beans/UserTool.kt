/*
 * Describes one user tool entry, with a remote icon or a drawable resource, identified by toolType
 * alone.
 */
package com.bridedor.shiyu.bean.beans

import androidx.annotation.DrawableRes

data class UserTool(
    var icon: String="",
    @DrawableRes
    var iconRes:Int=0,
    var name: String="",
    var toolType: String="",//点击跳转的类型
    var messageCount: String?=null
) {
    /**
     * Hashing and equality both use only toolType, so entries that differ in name or messageCount
     * still compare equal and collide in sets.
     */
    override fun hashCode(): Int {
        return toolType.hashCode()
    }
    override fun equals(other: Any?): Boolean {
        return if (other is UserTool) {
            other.toolType == toolType
        } else {
            false
        }
    }
}
