/*
 * Answers connection and login questions by reading the RongIMClient singleton's current
 * connection status and the session fields of SessionUtils, and keeps no state of its own.
 */
package com.bridedor.shiyu.utils

import io.rong.imlib.RongIMClient

object RongCloudUtils {
    /**
     * True代表需要手动去尝试去连接融云，或者断开连接
     */
    fun rongCloudNeedConnectedManually(): Boolean {
        // Reads the status up to three times; network unavailable, unconnected or signed out each
        // return true, while every other status, such as connecting, returns false.
        return RongIMClient.getInstance().currentConnectionStatus == RongIMClient.ConnectionStatusListener.ConnectionStatus.NETWORK_UNAVAILABLE ||
                RongIMClient.getInstance().currentConnectionStatus == RongIMClient.ConnectionStatusListener.ConnectionStatus.UNCONNECTED ||
                RongIMClient.getInstance().currentConnectionStatus == RongIMClient.ConnectionStatusListener.ConnectionStatus.SIGN_OUT
    }

    /**
     * True代表已连接融云
     */
    fun rongCloudIsConnected(): Boolean {
        return RongIMClient.getInstance().currentConnectionStatus == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED
    }


    /**
     * True代表是游客登录
     */
    fun isGuest(): Boolean {
        // A guest has a session but no completed registration; isIdentify also returns true for
        // guests, since it checks only the session.
        return SessionUtils.sessionId.isNotEmpty() && !SessionUtils.regComplete
    }

    /**
     * True代表已登录
     */
    fun isIdentify(): Boolean {
        return SessionUtils.sessionId.isNotEmpty()
    }
}
