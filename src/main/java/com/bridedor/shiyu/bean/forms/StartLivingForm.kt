/*
 * Adds a required programId to SessionForm, whose sessionId defaults from SessionUtils.
 */
package com.bridedor.shiyu.bean.forms

class StartLivingForm(
    var programId: Long
): SessionForm()
