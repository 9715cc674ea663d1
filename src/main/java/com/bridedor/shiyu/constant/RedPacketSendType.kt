/*
 * Red-packet kinds as string tags: normal, new-user and free new-user.
 */
package com.bridedor.shiyu.constant

object RedPacketSendType {
    /**
     * 普通
     */
    const val Normal = "Normal"

    /**
     * 新人
     */
    const val NewUser = "NewUser"

    /**
     * 免费新人红包
     */
    const val NewUserFree = "NewUserFree"
}
