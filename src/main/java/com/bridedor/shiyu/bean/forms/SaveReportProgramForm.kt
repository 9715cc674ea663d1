/*
 * Serializable report on a program by id, with reason and pics defaulting to null.
 */
package com.bridedor.shiyu.bean.forms

import java.io.Serializable

class SaveReportProgramForm(
    var programId: Long = 0,
    var reportTypeValue: String = "",
    var reason: String? = null,
    var pics: String? = null
) : Serializable
