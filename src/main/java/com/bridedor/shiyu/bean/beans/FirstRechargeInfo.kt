/*
 * Serializable record of an explain string and a mutable SinglePack list, both empty by default.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

data class FirstRechargeInfo(
        var explain: String = "",
        var packetList: MutableList<SinglePack> = mutableListOf()
):Serializable
