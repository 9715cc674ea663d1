/*
 * Holds one dress product's display, equip, selection and action data as a Serializable bean; its
 * hash comes from prodId alone, so items with the same id share a hash value.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

data class OrnamentCenterDressItem(
    var prodId: Long = 0L,
    var prodName: String = "",
    var leftTag: String = "",
    var rightTag: String = "",
    var surplusDay: String? = null,
    var equip: Boolean = false,
    var actionInfo: OrnamentCenterDressAction = OrnamentCenterDressAction(),
    var newChatBubble: newChatBubble? = null,
    var dynamicUrl: String = "",
    var prodPic: String = "",
    var isSel: Boolean = false,
    var selIndex: Int = -1,
    var isHold: Boolean = false
) : Serializable {

    // Hash only by product id
    override fun hashCode(): Int {
        return prodId.hashCode()
    }
}
