// Stand-in for Tencent Cloud face verification (WbCloudFaceVerifySdk): no face check on this host; sign-in succeeds and every verification answers "cancelled" (code 41000) on the main thread.
package com.tencent.cloud.huiyansdkface.facelight.api

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyLoginListener
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyResultListener
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceVerifyResult
import com.tencent.cloud.huiyansdkface.facelight.process.FaceVerifyStatus
import java.io.Serializable

class WbCloudFaceVerifySdk private constructor() {
    class InputData(
        val faceId: String?, val agreementNo: String?, val openApiAppId: String?, val openApiAppVersion: String?,
        val openApiNonce: String?, val openApiUserId: String?, val openApiSign: String?,
        val verifyMode: FaceVerifyStatus.Mode, val keyLicence: String?
    ) : Serializable

    private val main = Handler(Looper.getMainLooper())

    fun initSdk(context: Context, data: Bundle?, listener: WbCloudFaceVerifyLoginListener) {
        main.post { listener.onLoginSuccess() }
    }

    fun startWbFaceVerifySdk(context: Context, listener: WbCloudFaceVerifyResultListener) {
        val cancelled = WbFaceError("WBFaceErrorDomainNativeProcess", "41000", "用户取消", "face verification is not available on this host")
        main.post { listener.onWbFaceVerifyResult(WbFaceVerifyResult(false, null, null, cancelled)) }
    }

    fun release() {}

    companion object {
        private val instance = WbCloudFaceVerifySdk()

        @JvmStatic
        fun getInstance() = instance
    }
}
