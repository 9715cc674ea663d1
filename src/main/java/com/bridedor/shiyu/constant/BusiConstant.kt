/*
 * Holds assorted business constants: header names, string flags, image URL suffixes and codes;
 * NOTIFICATION_REQUEST_CODE is the only var, so any code can change that shared value.
 */
package com.bridedor.shiyu.constant

object BusiConstant {
    const val System_Message: String = "system_android"

    const val DESTROY_ACCOUNT_RESULT_CODE = 502

    const val REQUEST_HEADER_ARG_FLAG = "x-arg"
    const val REQUEST_HEADER_INF_FLAG = "x-inf"
    const val REQUEST_HEADER_TID_FLAG = "x-tid"
    const val API_KEY = "YOUR_API_KEY"

    const val True: String = "True"

    const val False: String = "False"

    const val FolderSticker = "/sticker"

    const val EMPTY_GIFT = -100

    /** 微信支付的调用url-前缀 */
    const val WEIXIN_FLAG = "weixin://wap/pay?"
    var NOTIFICATION_REQUEST_CODE = 300

    /**
     * Each OSS_ suffix starts with "?", so it begins the query string of the URL it is appended
     * to.
     */
    const val OSS_300 = "?!300"
    const val OSS_120 = "?!120"

    /** 模糊 */
    const val OSS_BLUR_01 = "?x-oss-process=image/blur,r_50,s_50"
    const val OSS_BLUR_02 = "?x-oss-process=image/blur,r_50,s_50"

    const val IMAGE_PUBLISH_REAL_TIPS = "/config/app/image_publish_real_tips.png"
    val ADFILENAME = "adMap"
    const val WEB_URL = "web_url"
    const val ROOM_AD = "ROOM_AD"
    const val OSS_350 = "?!350"
}
