// Stand-in for Fresco's imagepipeline-okhttp3 (com.facebook.imagepipeline.backends.okhttp3), not served: a pipeline config whose network fetches go through the given OkHttpClient.
package com.facebook.imagepipeline.backends.okhttp3

import android.content.Context
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.image.EncodedImage
import com.facebook.imagepipeline.producers.BaseNetworkFetcher
import com.facebook.imagepipeline.producers.BaseProducerContextCallbacks
import com.facebook.imagepipeline.producers.Consumer
import com.facebook.imagepipeline.producers.FetchState
import com.facebook.imagepipeline.producers.NetworkFetcher
import com.facebook.imagepipeline.producers.ProducerContext
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

object OkHttpImagePipelineConfigFactory {
    @JvmStatic
    fun newBuilder(context: Context, okHttpClient: OkHttpClient): ImagePipelineConfig.Builder =
        ImagePipelineConfig.newBuilder(context).setNetworkFetcher(OkHttpNetworkFetcher(okHttpClient))
}

/** Fetches an image URI with OkHttp and streams the body to the pipeline; cancelling the request cancels the call. */
class OkHttpNetworkFetcher(private val client: OkHttpClient) : BaseNetworkFetcher<FetchState>() {

    override fun createFetchState(consumer: Consumer<EncodedImage>, context: ProducerContext) = FetchState(consumer, context)

    override fun fetch(fetchState: FetchState, callback: NetworkFetcher.Callback) {
        val call = client.newCall(Request.Builder().url(fetchState.uri.toString()).get().build())
        fetchState.context.addCallbacks(object : BaseProducerContextCallbacks() {
            override fun onCancellationRequested() = call.cancel()
        })
        call.enqueue(object : Callback {
            override fun onResponse(call: Call, response: Response) {
                response.use {
                    try {
                        if (!it.isSuccessful) throw IOException("Unexpected HTTP code $it")
                        val length = it.body!!.contentLength().let { n -> if (n < 0) -1 else n.toInt() }
                        callback.onResponse(it.body!!.byteStream(), length)
                    } catch (e: Exception) {
                        callback.onFailure(e)
                    }
                }
            }

            override fun onFailure(call: Call, e: IOException) {
                if (call.isCanceled()) callback.onCancellation() else callback.onFailure(e)
            }
        })
    }
}
