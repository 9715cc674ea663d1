/*
 * Wraps a single Long micId in a Serializable object so it can be passed along.
 */
package com.bridedor.shiyu.bean.forms

import java.io.Serializable

class RoomMicIdForm(
    var micId: Long
) : Serializable
