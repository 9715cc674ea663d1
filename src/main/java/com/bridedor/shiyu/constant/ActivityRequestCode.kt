/*
 * Holds more request and result codes, 345 to 347, none of which clash with the values in
 * ActivityCodes.
 */
package com.bridedor.shiyu.constant

object ActivityRequestCode {


    /**
     * 管理标签结果码
     */
    const val MANAGER_TAG_RESULT_CODE = 346

    /**
     * 管理权限标识--悬浮窗
     */
    const val PERMISSION_ALERT_WINDOW_CODE = 347
    /**
     * 选择圈子
     */
    const val SELECT_CIRCLE = 345

}
