/*
 * Serializable pair of a join count and program ids held together in one String.
 */
package com.bridedor.shiyu.bean.forms

import java.io.Serializable

class RoomMicCreateForm(
    var joinNum: Int,
    var programIds: String
):Serializable
