/*
 * Serializable message pairing a program with broadcast and local texts plus a local flag.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

class PlanetMessageBean : Serializable {

    var local: Boolean = false
    var programId: Long = 0
    var programName: String = ""
    var broadcastText: String = ""
    var localText: String = ""

}
