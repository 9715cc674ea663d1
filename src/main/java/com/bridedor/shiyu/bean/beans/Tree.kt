/*
 * Holds tree stats, all stored as strings that default to empty.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * Serializable, so instances can go through Java serialization.
 */
class Tree(
    var  fruitCount: String = "",
    var fruitHour: String = "",
    var infoPic: String = "",
    var level: String = "",
    var name: String = "",
    var updateWaterCount: String = "",
    var  waterCount: String = ""
) : Serializable
