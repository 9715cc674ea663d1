// Stand-in for Tencent Cloud face verification's FaceVerifyStatus (verification modes).
package com.tencent.cloud.huiyansdkface.facelight.process

class FaceVerifyStatus {
    enum class Mode { GRADE }
}
