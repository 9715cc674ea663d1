/*
 * Task entry whose five string fields are nullable but default to empty, not null.
 */
package com.bridedor.shiyu.bean.beans

data class MYINFO(
    var awardValue:String? = "",
    var pic:String? = "",
    var status:String? = "",
    var taskDesc:String? = "",
    var touchType:String? = "",

    )
