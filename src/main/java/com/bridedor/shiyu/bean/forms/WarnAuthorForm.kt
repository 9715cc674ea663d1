/*
 * Extends SessionForm with a required program id and a warning message.
 */
package com.bridedor.shiyu.bean.forms

class WarnAuthorForm(var programId: Long, var warnMsg: String) : SessionForm()
