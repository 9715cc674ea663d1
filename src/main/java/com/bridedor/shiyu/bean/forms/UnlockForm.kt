/*
 * Carries a log id and a user id, both zero by default.
 */
package com.bridedor.shiyu.bean.forms

import java.io.Serializable

data class UnlockForm(var logId: Long = 0, var userId: Long = 0) : Serializable
