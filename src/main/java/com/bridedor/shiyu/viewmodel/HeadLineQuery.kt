/*
 * Loads headline messages from the home service, decodes each JSON string into a template bean,
 * wraps it as a headline and publishes the list to headList, except in the BA flavor.
 */
package com.bridedor.shiyu.viewmodel

import com.alibaba.fastjson.JSONObject
import com.bridedor.shiyu.bean.BaseData
import com.bridedor.shiyu.bean.TplBean
import com.bridedor.shiyu.bean.beans.HomeHeadLineMessageBean
import com.bridedor.shiyu.helper.AppHelper
import com.bridedor.shiyu.helper.TplHelper
import com.bridedor.shiyu.suger.dataConvert
import com.bridedor.shiyu.utils.JsonUtil

suspend fun HuanQueViewModel.queryHeadLines() {

    val list = dataConvert(homeService.headlineMsgList()) as List<String>
    val retList = ArrayList<HomeHeadLineMessageBean>()
    for (item in list) {
        // Empty strings are skipped, so the published list can be shorter than the server's list.
        if (item.isNotEmpty()) {
            val model = JsonUtil.deserializeAsObject(item, BaseData::class.java)
            val subData = (model?.data as JSONObject).toJSONString()
            val msgContentBean: TplBean = TplHelper.decodeMessageContent(subData)
            msgContentBean.preProcess()
            val headLine = HomeHeadLineMessageBean(msgContentBean)
            headLine.pushed = false
            retList.add(headLine)
        }
    }
    // For the BA flavor the list is still fetched and decoded, but headList keeps its old value.
    if (AppHelper.getAppFlavor() == "BA") {
        return
    }
    headList.value = retList
}
