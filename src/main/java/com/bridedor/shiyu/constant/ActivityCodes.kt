/*
 * Holds distinct integer codes for activity requests and results, so a returned result can be told
 * apart from every other request here.
 */
package com.bridedor.shiyu.constant

object ActivityCodes {

    // 选择请求码
    const val REQUEST_CODE_SELECT = 100

    // 通用识别码
    const val REQUEST_CODE_NORMAL = 10000

    // 返回上一页刷新
    const val RESPONSE_CODE_REFRESH = 20000

    // 礼物选择
    const val REQUEST_CODE_SELECT_BY_GIFT = 4097

    // @提及选择
    const val REQUEST_CODE_SELECT_BY_MENTION = 4098

    // 定位请求码
    const val REQUEST_CODE_LOCATION = 888

}
