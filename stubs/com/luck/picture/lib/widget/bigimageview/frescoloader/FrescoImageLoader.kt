// Stand-in for PictureSelector v2's big-image Fresco loader (com.luck.picture.lib.widget.bigimageview.frescoloader), not served in this API: fetches through Fresco's pipeline into a cache file.
package com.luck.picture.lib.widget.bigimageview.frescoloader

import android.content.Context
import android.net.Uri
import com.facebook.common.executors.CallerThreadExecutor
import com.facebook.common.memory.PooledByteBuffer
import com.facebook.common.memory.PooledByteBufferInputStream
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.BaseDataSubscriber
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.request.ImageRequest
import com.luck.picture.lib.widget.bigimageview.loader.ImageLoader
import java.io.File
import java.util.concurrent.ConcurrentHashMap

/** Needs Fresco initialised; the file lands in the cache folder "big_image". Callbacks come on Fresco's threads. */
class FrescoImageLoader private constructor(private val context: Context) : ImageLoader {
    private val requests = ConcurrentHashMap<Int, DataSource<*>>()

    override fun loadImage(requestId: Int, uri: Uri, callback: ImageLoader.Callback) {
        callback.onStart()
        val source = Fresco.getImagePipeline().fetchEncodedImage(ImageRequest.fromUri(uri), null)
        requests.put(requestId, source)?.close()
        source.subscribe(object : BaseDataSubscriber<CloseableReference<PooledByteBuffer>>() {
            override fun onNewResultImpl(dataSource: DataSource<CloseableReference<PooledByteBuffer>>) {
                if (!dataSource.isFinished) return
                val ref = dataSource.result
                if (ref == null) {
                    callback.onFail(IllegalStateException("no image data for $uri"))
                    return
                }
                try {
                    val file = File(File(context.cacheDir, "big_image").apply { mkdirs() }, "${uri.toString().hashCode()}")
                    PooledByteBufferInputStream(ref.get()).use { input -> file.outputStream().use { input.copyTo(it) } }
                    callback.onCacheMiss(0, file)
                    callback.onProgress(100)
                    callback.onFinish()
                    callback.onSuccess(file)
                } catch (e: Exception) {
                    callback.onFail(e)
                } finally {
                    CloseableReference.closeSafely(ref)
                    requests.remove(requestId, dataSource)
                }
            }

            override fun onFailureImpl(dataSource: DataSource<CloseableReference<PooledByteBuffer>>) {
                requests.remove(requestId, dataSource)
                callback.onFail(Exception(dataSource.failureCause))
            }

            override fun onProgressUpdate(dataSource: DataSource<CloseableReference<PooledByteBuffer>>) {
                callback.onProgress((dataSource.progress * 100).toInt())
            }
        }, CallerThreadExecutor.getInstance())
    }

    override fun cancel(requestId: Int) {
        requests.remove(requestId)?.close()
    }

    companion object {
        @JvmStatic
        fun with(context: Context) = FrescoImageLoader(context.applicationContext ?: context)
    }
}
