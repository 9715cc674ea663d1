/*
 * Holds a single display text, with an empty default.
 */
package com.bridedor.shiyu.bean.beans

data class HotTrackInfo(var hotPositionChangeText: String = "")//家园主页上半部分，更新位置展示文案icon
