/*
 * Serializable holder of award info text and a nickname.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

class PlanetCasualCardGetBean : Serializable {

    var planetCasualAwardInfo: String = ""
    var nickname: String = ""

}
