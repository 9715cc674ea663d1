/*
 * Gives each dialog an integer priority slot, so the number sets the order in which dialogs come
 * up.
 */
package com.bridedor.shiyu.constant

object DialogOrderNumber {
    const val PRIVACY_AGREEMENT_FRAGMENT = 1

    const val LAW_FRAGMENT = 2

    const val OPERATION_FRAGMENT = 3

    const val SIGN_IN_DIALOG_FRAGMENT = 4

    const val SPREE_FRAGMENT = 5

    const val LEVEL_UP_DIALOG = 6

    const val USER_OPEN_MATCH = 7

    const val USER_CARD_SHARE_FRAGMENT = 10

    const val LOCAL_DIALOG_PRIORITY_01 = 1000

    /**
     * 1000 + 8999 = 9999, higher than every other value here, which puts local dialogs in the last
     * slot.
     */
    const val LOCAL_DIALOG = LOCAL_DIALOG_PRIORITY_01 + 8999//本地弹框为最低优先级
}
