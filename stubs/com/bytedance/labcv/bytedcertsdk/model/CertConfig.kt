// Stand-in for ByteDance labcv bytedcertsdk's CertConfig (three switches of the face liveness page).
package com.bytedance.labcv.bytedcertsdk.model

class CertConfig(val first: Boolean, val second: Boolean, val third: Boolean)
