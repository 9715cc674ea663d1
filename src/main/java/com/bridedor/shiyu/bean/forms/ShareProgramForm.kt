/*
 * Adds an optional programId to SessionForm, so sessionId comes from SessionUtils.
 */
package com.bridedor.shiyu.bean.forms

class ShareProgramForm(
    var programId: Long ?= null
): SessionForm()
