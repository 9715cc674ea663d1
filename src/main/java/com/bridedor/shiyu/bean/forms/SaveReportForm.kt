/*
 * Serializable report on a user, optionally tied to a program, where programId, reason and pics
 * default to null.
 */
package com.bridedor.shiyu.bean.forms

import java.io.Serializable

class SaveReportForm(
    var targetuserId: Long = 0,
    var programId: Long? = null,
    var reportTypeValue: String = "",
    var reason: String? = null,
    var pics: String? = null
) : Serializable
