/*
 * Serializable request holder for a service code, with program, user and target ids, a nickname, a
 * seconds count and a reason.
 */
package com.bridedor.shiyu.bean.forms

import java.io.Serializable

/**
 * Every numeric field defaults to -1 and every string field to empty.
 */
class UserServiceForm(var serviceCode: String = "",
                                  var programId: Long = -1,
                                  var userId: Long = -1,
                                  var nickname: String = "",
                                  var targetuserId: Long = -1,
                                  var seconds: Int = -1,
                                  var reason: String = "") : Serializable
