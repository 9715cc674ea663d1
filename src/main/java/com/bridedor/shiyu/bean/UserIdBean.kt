/*
 * Wraps one user id as Serializable, defaulting to 0.
 */
package com.bridedor.shiyu.bean

import java.io.Serializable

data class UserIdBean(
    var userId: Long = 0L
) : Serializable
