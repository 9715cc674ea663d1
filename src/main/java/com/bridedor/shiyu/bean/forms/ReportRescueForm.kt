/*
 * Data class pairing an Int salvationId with a Long programId, so equality compares both.
 */
package com.bridedor.shiyu.bean.forms

data class ReportRescueForm(var salvationId: Int, var programId: Long)
