package com.bridedor.shiyu.bean.forms

import java.io.Serializable

//快速赠送
data class FamilyQuickGiftForm(
        var familyId: Long = 0L,
        var friendId: Long = 0L,
        var type: String = ""
) : Serializable
