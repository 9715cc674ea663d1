package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * Serializable, so it can travel in a Bundle or Intent extra. Unset fields stay empty strings and
 * count stays 0.
 */
data class SpecialParams(
        var bgm: String="",//音乐
        var svgaUrl:String ="",//svga url地址
        var webpUrl:String="",//webp地址
        var pics:String="",//图片地址
        var screenType:String="",//播放方式
        var count:Int = 0
):Serializable
