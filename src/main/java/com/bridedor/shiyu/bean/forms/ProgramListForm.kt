/*
 * Data class whose paging and filter fields are all nullable and default to null.
 */
package com.bridedor.shiyu.bean.forms

data class ProgramListForm(var offset: Int? = null, var programId: Long? = null, var limit: Int? = null, var typeCode: String? = null)
