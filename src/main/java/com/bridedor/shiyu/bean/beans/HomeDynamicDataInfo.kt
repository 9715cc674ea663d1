package com.bridedor.shiyu.bean.beans

/**
 * 首页动态数据
 */

class HomeDynamicDataInfo {
    var adLimit = 0 //对应弹窗广告
    var adId = "" //广告id
    var openPostAd = ""
}
