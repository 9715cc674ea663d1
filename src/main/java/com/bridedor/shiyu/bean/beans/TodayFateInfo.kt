/*
 * Holds a show flag, two prices, a bean count and items.
 */
package com.bridedor.shiyu.bean.beans

/**
 * 今日鸿运
 */
class TodayFateInfo {
    var showTodayFate = false
    var unitPrice = 0L
    var originalPrice = 0L
    var beans = 0L
    var fateList: List<TodayFateItem> = mutableListOf()
}
