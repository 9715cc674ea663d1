/*
 * Not a data class, so instances compare equal only by reference; months defaults to 1.
 */
package com.bridedor.shiyu.bean.beans

class OpenGuardEvent(
  val months: Int = 1,
  var nickname: String = "",
  var userId: Long = 0,
  var headPic: String = ""
)
