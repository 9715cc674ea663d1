// Stand-in for Tencent Cloud face verification's WbFaceVerifyResult.
package com.tencent.cloud.huiyansdkface.facelight.api.result

class WbFaceVerifyResult(val isSuccess: Boolean, val liveRate: String?, val similarity: String?, val error: WbFaceError?)
