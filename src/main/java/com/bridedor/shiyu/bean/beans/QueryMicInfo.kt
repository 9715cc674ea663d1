/*
 * Groups a mic id, a status and a MicAnchor list; serializing it also requires each MicAnchor to
 * be Serializable.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

data class QueryMicInfo(
    var anchors: ArrayList<MicAnchor> = arrayListOf(),
    var micId: Long = 0,
    var status: String = ""
) : Serializable
