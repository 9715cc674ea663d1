/*
 * Integer item codes 1 to 3 for program list rows: normal, banner and family entry.
 */
package com.bridedor.shiyu.constant

object ProgramItemType {
    /**
     * 普通 item
     */
    const val NORMAL = 1

    /**
     * banner
     */
    const val BANNER = 2

    /**
     * 汇家族入口
     */
    const val FAMILY_ROOM = 3
}
