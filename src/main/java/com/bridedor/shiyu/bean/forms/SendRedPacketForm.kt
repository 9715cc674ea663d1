/*
 * Serializable data class of red packet fields for a family; title and the three condition fields
 * default to null.
 */
package com.bridedor.shiyu.bean.forms

import java.io.Serializable

data class SendRedPacketForm(
    var familyId: Long = 0,
    var title: String? = null,
    var redCnt: Int = 0,
    var totalBeans: Int = 0,
    var familyCondition: String? = null,
    var sexCondition: String? = null,
    var timeCondition: String? = null,
    var redType: String = ""
) : Serializable
