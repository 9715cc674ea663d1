// Stand-in for ByteDance labcv bytedcertsdk's SDKCallBack callbacks.
package com.bytedance.labcv.bytedcertsdk.callback

interface SDKCallBack {
    fun interface StringResultCallback {
        fun onResultFinish(result: String?)
    }

    fun interface FaceCertCallback {
        fun onResult(success: Boolean, code: String?, message: String?)
    }
}
