// Stand-in for ByteDance labcv face liveness (BytedFaceLiveManager): no camera check on this host; certification answers "not verified", on the main thread.
package com.bytedance.labcv.bytedcertsdk.manager

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.bytedance.labcv.bytedcertsdk.callback.SDKCallBack
import com.bytedance.labcv.bytedcertsdk.model.CertConfig

class BytedFaceLiveManager private constructor() {
    private val main = Handler(Looper.getMainLooper())

    fun setSignAccessKeySecretAccessKey(
        context: Context, sessionToken: String?, accessKeyId: String?, secretAccessKey: String?,
        callback: SDKCallBack.StringResultCallback?
    ) {
        main.post { callback?.onResultFinish(null) }
    }

    fun startFaceCert(
        activity: Activity, config: CertConfig, token: String?, clientConfig: String?,
        callback: SDKCallBack.FaceCertCallback?
    ) {
        // No camera page opens and no liveness check runs here, unlike the library; every call
        // reports failure with code "-1" on the main thread.
        main.post { callback?.onResult(false, "-1", "face liveness is not available on this host") }
    }

    companion object {
        private val instance = BytedFaceLiveManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
