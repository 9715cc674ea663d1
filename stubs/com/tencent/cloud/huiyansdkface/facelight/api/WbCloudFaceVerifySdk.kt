// Stand-in for Tencent Cloud face verification (WbCloudFaceVerifySdk): no face check on this host; sign-in succeeds and every verification answers "not verified" on the main thread (the server then asks for its own verdict).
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
        val error = WbFaceError("WBFaceErrorDomainNativeProcess", "-1", "刷脸失败", "face verification is not available on this host")
        main.post { listener.onWbFaceVerifyResult(WbFaceVerifyResult(false, null, null, error)) }
    }

    fun release() {}

    companion object {
        private val instance = WbCloudFaceVerifySdk()

        @JvmStatic
        fun getInstance() = instance
    }
}
