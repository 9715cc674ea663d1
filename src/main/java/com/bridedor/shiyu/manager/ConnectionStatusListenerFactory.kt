/*
 * Builds the RongIM connection status listener, which turns status changes into app actions.
 * CONNECTED posts a RongConnectEvent on the default EventBus. Being kicked by another client shows
 * a toast and invalidates the login session. SIGN_OUT logs the time since
 * RongCloudManager.stratLoginOut and runs the pending RongCloudManager.logoutCallback. Each
 * invocation returns a new listener.
 */
package com.bridedor.shiyu.manager

import android.util.Log

import com.bridedor.shiyu.bean.events.RongConnectEvent
import com.bridedor.shiyu.utils.LoginStatusUtils
import com.bridedor.shiyu.utils.ToastUtils

import io.rong.imlib.RongIMClient
import io.rong.imlib.RongIMClient.ConnectionStatusListener

import org.greenrobot.eventbus.EventBus

internal object ConnectionStatusListenerFactory : () -> ConnectionStatusListener {
  override fun invoke(): ConnectionStatusListener {
    return ConnectionStatusListener { status ->
      //网络连接状态
      Log.e("融云连接状态", status.value.toString() + "--------" + status.message)
      when (status) {
        RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED -> {                       //连接成功。
          EventBus.getDefault().post(RongConnectEvent(RongCloudManager.RONG_CONNECTED))
        }
        ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT -> {
          //用户账户在其他设备登录，本机会被踢掉线
          ToastUtils.show("您已在其它客户端登录，当前客户端已下线~");
          LoginStatusUtils.loginSessionInvalid();
        }
        ConnectionStatusListener.ConnectionStatus.SIGN_OUT -> {
          val currentTime = System.currentTimeMillis();
          RongCloudManager.logger.info("融云连接已断开 DISCONNECTED 用时：" + (currentTime - RongCloudManager.stratLoginOut));
          RongCloudManager.logoutCallback.invoke()
        }
        else -> {
          RongCloudManager.logger.info("IM连接状态发送变化 " + status.message);
        }
      }
      //无论连接状态如何，都只执行一次
      RongCloudManager.logoutCallback = ConnectionStatusLogoutCallback;
    }
  }
};
