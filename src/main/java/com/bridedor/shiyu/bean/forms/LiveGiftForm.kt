/*
 * Extends SessionForm with a nullable program id that is null by default.
 */
package com.bridedor.shiyu.bean.forms

class LiveGiftForm(var programId: Long? = null) : SessionForm()
