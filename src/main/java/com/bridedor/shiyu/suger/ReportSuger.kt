/*
 * Sends statistics events through StatisticService, fire-and-forget via whatEver: a click sends
 * its code with an empty trace, and a scan sends the code "Scan" with a JSON trace holding type,
 * startTime and endTime.
 */
package com.bridedor.shiyu.suger

import com.bridedor.shiyu.bean.forms.StatisticForm
import com.bridedor.shiyu.net.Requests
import com.bridedor.shiyu.net.services.StatisticService
import com.bridedor.shiyu.utils.JsonUtil

// ---------- 打点 ----------

/** 点击打点 */
fun reportClick(code: String) {
    Requests.create(StatisticService::class.java).dataStat(StatisticForm(code, "")).whatEver()
}

/** 浏览时长打点：[type] 页面类型，起止时间为毫秒 */
fun reportScan(type: String, startTime: Long, endTime: Long) {
    val trace = JsonUtil.serializeAsString(mapOf("type" to type, "startTime" to startTime, "endTime" to endTime))
    Requests.create(StatisticService::class.java).dataStat(StatisticForm("Scan", trace)).whatEver()
}
