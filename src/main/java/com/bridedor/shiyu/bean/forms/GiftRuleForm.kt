/*
 * Serializable gift request; prodType defaults to "Gift" when only giftId is given.
 */
package com.bridedor.shiyu.bean.forms

import java.io.Serializable

class GiftRuleForm(
        /**礼物 ID */
        var giftId: Long,
        /**类型*/
        var prodType: String = "Gift"
) : Serializable
