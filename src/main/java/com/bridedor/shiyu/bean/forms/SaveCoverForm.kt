/*
 * Data class of a log id and a cover picture string, both null unless given.
 */
package com.bridedor.shiyu.bean.forms

data class SaveCoverForm(var logId: Long? = null, var coverPic: String? = null)
