/*
 * Holds content text and a program id, defaulting to empty and 0L.
 */
package com.bridedor.shiyu.bean.forms

class ValidateForm(var content: String = "", var programId: Long = 0L)
