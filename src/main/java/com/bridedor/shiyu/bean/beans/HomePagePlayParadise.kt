package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * 玩游乐园，喜鹊列表
 */
data class HomePagePlayParadise(
        var magpieList: MutableList<SingleMagpie> = mutableListOf(),
        var showText: String = ""
) : Serializable
