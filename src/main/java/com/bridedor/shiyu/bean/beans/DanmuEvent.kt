/*
 * Serializable TplBean subclass holding a count, two flags and a Long time, defaulting to zero or
 * false.
 */
package com.bridedor.shiyu.bean.beans

import com.bridedor.shiyu.bean.TplBean

import java.io.Serializable

class DanmuEvent(
    var factoryCarPrizeCount: Int = 0,
    var useing: Boolean = false,
    var currentLifeUsed: Boolean = false,
    var time: Long = 0
) : TplBean(), Serializable
