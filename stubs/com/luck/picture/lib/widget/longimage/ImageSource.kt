// Stand-in for PictureSelector v2's long-image view (com.luck.picture.lib.widget.longimage), not served in this API: where a SubsamplingScaleImageView takes its image from.
package com.luck.picture.lib.widget.longimage

import android.net.Uri

class ImageSource private constructor(val uri: Uri?, val resource: Int) {
    companion object {
        /** A file path, or a file:/content: URI. */
        @JvmStatic
        fun uri(uri: String): ImageSource = ImageSource(if (uri.contains("://")) Uri.parse(uri) else Uri.parse("file://$uri"), 0)

        @JvmStatic
        fun resource(resId: Int): ImageSource = ImageSource(null, resId)
    }
}
