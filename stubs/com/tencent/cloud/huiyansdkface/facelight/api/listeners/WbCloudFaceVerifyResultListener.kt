// Stand-in for Tencent Cloud face verification's WbCloudFaceVerifyResultListener.
package com.tencent.cloud.huiyansdkface.facelight.api.listeners

import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceVerifyResult

fun interface WbCloudFaceVerifyResultListener {
    fun onWbFaceVerifyResult(result: WbFaceVerifyResult?)
}
