/*
 * Plain class, not a data class, so instances compare by reference.
 */
package com.bridedor.shiyu.bean

class GroupJoinMessageBean(var content: String = "")
