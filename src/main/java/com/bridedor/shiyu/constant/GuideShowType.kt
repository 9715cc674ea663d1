/*
 * How a guide is shown, as a popup or as a card.
 */
package com.bridedor.shiyu.constant

object GuideShowType {
     //弹窗
    const val POPUP = "Popup"

    //卡片
    const val CARD = "Card"
}
