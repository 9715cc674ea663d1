/*
 * Handles a fresh IM token by storing it in the session, then reconnecting through
 * RongCloudManager with the original completion callback. This closes the retry loop started in
 * ConnectCompleteCallback.
 */
package com.bridedor.shiyu.manager

import com.bridedor.shiyu.bean.beans.RongTokenInfo
import com.bridedor.shiyu.utils.SessionUtils

internal class TokenRefreshCallback(private val callback: (Boolean) -> Unit) : (RongTokenInfo) -> Unit{
  override fun invoke(result: RongTokenInfo) {
    SessionUtils.setRongImToken(result.imToken);
    RongCloudManager.connectRongCloudServerWithComplete(callback,true);
  }
}
