/*
 * Holds a program id, a message and a type defaulting to "danmu", on top of SessionForm.
 */
package com.bridedor.shiyu.bean.forms

class RechargeChannelQueryForm(var programId: Long, var message: String, var type: String = "danmu") : SessionForm()
