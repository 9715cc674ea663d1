/*
 * Data holder for a room's live program fields, each defaulting to empty or zero.
 */
package com.bridedor.shiyu.bean.beans

data class SendRoomInfo(
  var coverPic     : String     = "",
  var heatValue    : Long     = 0L,
  var programId    : Long     = 0L,
  var programName  : String     = "",
  var title        : String     = ""
)
