/*
 * Sets the home tab that opens first: the live tab or the social chat tab.
 */
package com.bridedor.shiyu.constant

object DefaultHomeTab {
    //直播
    const val Live = "Live"

    //陪聊
    const val Social = "Social"
}
