/*
 * Mutable holder for a report against a user, with its type, detail text, pictures and
 * ReportMessageInfo entries.
 */
package com.bridedor.shiyu.bean.forms

import com.bridedor.shiyu.bean.beans.ReportMessageInfo

class ReportForm {
    var targetUserId: Long = 0
    var reportType: String = ""
    var detail: String = ""
    var pics: MutableList<String> = mutableListOf()
    var contentDTOS: MutableList<ReportMessageInfo> = mutableListOf()
}
