/*
 * Response body wrapper that delegates to the real body and counts bytes as they are read, so it
 * can report percent progress to a DownloadListener. The wrapped source is built lazily on the
 * first source() call and reused after that. With no underlying body, contentLength is 0 and
 * source() returns a new empty Buffer each time.
 */
package com.bridedor.shiyu.net.download

import okhttp3.MediaType
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.Source
import okio.buffer

class DownloadResponseBody(var responseBody: ResponseBody?, var downloadListener: DownloadListener) : ResponseBody() {
    private var bufferedSource: BufferedSource? = null

    override fun contentType(): MediaType? {
        return responseBody?.contentType()

    }

    override fun contentLength(): Long {
        return responseBody?.contentLength() ?: 0
    }

    override fun source(): BufferedSource {
        if (bufferedSource == null) {
            val source = responseBody?.source() ?: return Buffer()
            bufferedSource = source(source).buffer()
        }
        return bufferedSource!!

    }

    // Wraps the source to report download progress as bytes are read
    private fun source(source: Source): Source {

        // totalBytesRead lives inside this anonymous source, so the count runs across every read
        // of this body.
        return object : ForwardingSource(source) {
            var totalBytesRead = 0L

            override fun read(sink: Buffer, byteCount: Long): Long {
                val bytesRead = super.read(sink, byteCount)
                totalBytesRead += if (bytesRead != -1L) bytesRead else 0
                responseBody?.let {
                    val contentLength = it.contentLength()
                    // Progress is only reported when the total size is known and positive. For
                    // example, 512 bytes read of 2048 reports 25.
                    if (bytesRead != -1L && contentLength > 0) {
                        downloadListener.onProgress(((totalBytesRead * 100) / contentLength).toInt())
                    }
                    return bytesRead
                }
                return -1L

            }
        }
    }

}
