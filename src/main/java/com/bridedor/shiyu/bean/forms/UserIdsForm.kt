/*
 * Serializable data holder carrying user ids as one string, empty by default.
 */
package com.bridedor.shiyu.bean.forms

import java.io.Serializable

data class UserIdsForm(var userIds: String = "") : Serializable
