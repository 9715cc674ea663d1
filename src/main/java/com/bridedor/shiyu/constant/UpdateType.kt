package com.bridedor.shiyu.constant

/**
 *@description 更新类型
 */
object UpdateType {

    // FORCE
    const val Force = "Force"

    //RECOMMEND
    const val Recommend = "Recommend"

    //NONE
    const val None = "None"
}
