/*
 * SessionForm subclass whose only own field, the program id, may be null.
 */
package com.bridedor.shiyu.bean.forms

class RecommendProgramForm(var programId: Long? = null) : SessionForm()
