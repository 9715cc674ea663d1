/*
 * Adapts the RongIM connect callback to a Boolean completion lambda. On success it clears
 * RongCloudManager's room list and reports true. On failure it reports false, then logs and
 * reports the error code. An incorrect-token error raises RongCloudManager.tokenIncorrectCount
 * and, while that count stays within reTryCount, requests a new IM token. TokenRefreshCallback
 * then reconnects with the same callback, which forms a bounded retry loop.
 */
package com.bridedor.shiyu.manager

import com.bridedor.shiyu.helper.reportCrash
import com.bridedor.shiyu.net.Requests
import com.bridedor.shiyu.net.services.AppService
import com.bridedor.shiyu.suger.success

import io.rong.imlib.RongIMClient

class ConnectCompleteCallback(private val callback: (Boolean) -> Unit) : RongIMClient.ConnectCallback () {
  override fun onSuccess(userId: String?) {
    RongCloudManager.logger.info("Rong 融云链接成功");
    RongCloudManager.clearRoomList();
    callback.invoke(true);
  }

  override fun onDatabaseOpened(status: RongIMClient.DatabaseOpenStatus?) {
    RongCloudManager.logger.info("Rong 融云onDatabaseOpened");
  }

  override fun onError(errorCode: RongIMClient.ConnectionErrorCode?) {
    callback.invoke(false);
    RongCloudManager.logger.info("连接融云失败！！！错误代码" + errorCode!!.value);
    reportCrash("连接融云失败！！！错误代码" + errorCode.value);
    //token过期
    if (errorCode == RongIMClient.ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT) {
      //回调后把错误次数加一
      RongCloudManager.tokenIncorrectCount += 1
      RongCloudManager.logger.info("token已过期，更新token后重连融云！！！")
      RongCloudManager.logger.info("token错误，正在重新刷新中")
      // With reTryCount 3, the fourth incorrect-token error in a row stops refreshing, and nothing
      // in this class resets the count.
      if ((RongCloudManager.tokenIncorrectCount) <= RongCloudManager.reTryCount) {
        //token过期，重新请求接口刷新
        success(Requests.create(AppService::class.java).updateImToken(), TokenRefreshCallback(callback));
      }
    }
  }
}
