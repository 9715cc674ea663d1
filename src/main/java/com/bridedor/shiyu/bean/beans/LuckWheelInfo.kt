/*
 * Luck-wheel and ad settings in one object; omitted values default to eight awards, zero counts
 * and empty strings.
 */
package com.bridedor.shiyu.bean.beans

/**
 * Data class, so equals and copy() cover all twelve fields.
 */
data class LuckWheelInfo(
    var awardCount:Int = 8,//轮盘奖物的数量
    var awardPic:String = "",//轮盘奖物的图
    var surplusCount:Int = 0,//剩余转盘次数
    var codeId:String = "",//广告ID
    var adRate:Double = 0.0,
    var adUrl:String = "",
    var ratePic:String = "",
    var adTopPic:String = "",//上貼片广告
    var adBgPic:String = "",//弹窗广告背景图
    var adDownloadPic:String = "",//弹窗广告下载图
    var adPackageUrl:String = "",//弹窗广告包地址
    var adPackageName:String = "",//弹窗广告包名称
)
