/*
 * Mutable holder for a friendId, a programId and an optional fateId.
 */
package com.bridedor.shiyu.bean.forms

class SendRoomForm(
    var friendId: Long,
    var programId: Long,
    var fateId: String ?= null
)
