/*
 * Serializable pair of a program id and a target user id, each defaulting to -1.
 */
package com.bridedor.shiyu.bean.forms

import java.io.Serializable

class UserProgramForm(var programId: Long = -1, var targetUserId: Long = -1) : Serializable
