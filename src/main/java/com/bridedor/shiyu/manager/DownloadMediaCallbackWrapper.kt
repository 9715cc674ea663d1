/*
 * Wraps an optional media download callback so that a non-null callback can be handed on even when
 * the wrapped one is null. Success, progress, error and cancel are each forwarded unchanged, or
 * dropped when the wrapped callback is null.
 */
package com.bridedor.shiyu.manager

import io.rong.imlib.IRongCallback
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Message

class DownloadMediaCallbackWrapper(private val callback: IRongCallback.IDownloadMediaMessageCallback?) : IRongCallback.IDownloadMediaMessageCallback {
  override fun onSuccess(message: Message) {
    callback?.onSuccess(message);
  }

  override fun onProgress(message: Message, progress: Int) {
    callback?.onProgress(message, progress);
  }

  override fun onError(message: Message, code: RongIMClient.ErrorCode) {
    callback?.onError(message, code);
  }

  override fun onCanceled(message: Message) {
    callback?.onCanceled(message);
  }
}
