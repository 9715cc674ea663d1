/*
 * Pairs a month number with its list of famous users, serializable as one object.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

data class SingleFamousMonth(var month: Int = 0, var userList: MutableList<FamousUser> = ArrayList()):Serializable
