/*
 * Serializable holder pairing a program id with two battery values.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

class PlanetBatteryChangeBean : Serializable {
    var programId: Long = 0
    var batteryUser1: Int = -1
    var batteryUser2: Int = -1

}
