/*
 * Serializable form keyed by programId, where programId and seconds default to -1 and the four
 * string fields default to empty, so a caller sets only the fields it needs.
 */
package com.bridedor.shiyu.bean.forms

import java.io.Serializable

class AnchorProgramForm(
        var programId: Long = -1,
        var seconds: Int = -1,
        var pics: String = "",
        var reportTypeValue: String = "",
        var monitorType: String = "",
        var reason: String = ""
) : Serializable
