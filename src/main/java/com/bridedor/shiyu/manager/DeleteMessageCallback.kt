/*
 * Core result callback whose success and error handlers both do nothing, so a Boolean-result
 * operation can run without any reaction.
 */
package com.bridedor.shiyu.manager

import io.rong.imlib.IRongCoreCallback
import io.rong.imlib.IRongCoreEnum

class DeleteMessageCallback : IRongCoreCallback.ResultCallback<Boolean>() {
  override fun onError(coreErrorCode: IRongCoreEnum.CoreErrorCode) {
  }

  override fun onSuccess(bool: Boolean?) {
  }
}
