// Stand-in for PictureSelector v2's big-image loader (com.luck.picture.lib.widget.bigimageview.loader), not served in this API: loads an image URI into a local file.
package com.luck.picture.lib.widget.bigimageview.loader

import android.net.Uri
import java.io.File

interface ImageLoader {
    fun loadImage(requestId: Int, uri: Uri, callback: Callback)

    fun cancel(requestId: Int)

    /** imageType 0: a still image. */
    interface Callback {
        fun onCacheHit(imageType: Int, image: File)
        fun onCacheMiss(imageType: Int, image: File)
        fun onStart()
        fun onProgress(progress: Int)
        fun onFinish()
        fun onSuccess(image: File)
        fun onFail(error: Exception)
    }
}
