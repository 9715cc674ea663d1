/*
 * Holds task guide fields, all strings defaulting to empty; Serializable lets a whole instance be
 * serialized.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

data class TaskGuideInfo(
    var awardType: String = "",
    var jumpType: String = "",
    var taskCode: String = "",
    var taskGuideDesc: String = "",
    var taskGuideName: String = "",
    var taskParams: String = "",
    var jumpTypeText: String = "",
): Serializable
