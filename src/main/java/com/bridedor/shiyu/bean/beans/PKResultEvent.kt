/*
 * Serializable PK result: detailList, stageDetailList and template are nullable, while pkType and
 * programIds default to empty.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

class PKResultEvent(
    var detailList: ArrayList<PKResultUser>? = null,
    var pkType: String = "",
    var programIds: List<Int> = ArrayList(),
    var stageDetailList: ArrayList<PkStageDetail>? = null,
    var template: PKExtra? = null
) :Serializable
