/*
 * Holds three nullable fields, offset, pushOpen text and program id, all null by default.
 */
package com.bridedor.shiyu.bean.forms

class LiveRemindForm(var offset: Int? = null,
                     var pushOpen: String? = null,
                     var programId: Long? = null)
