/*
 * Rewrites requests whose Retrofit method has QueryCategory category 0, which is also the value
 * when the annotation is absent. When HeaderInfoHelper.encryptedTag is set, a non-multipart body
 * is AES-encrypted and wrapped in a RealRequestBean JSON, and the device-info header is encrypted.
 * The response body is then decrypted before it is returned. With the flag off, only a plain x-inf
 * header is added. Within one intercept call, every encrypt and decrypt step uses the same locally
 * generated uuid.
 */
package com.bridedor.shiyu.net.interceptors

import com.bridedor.shiyu.basic.RealRequestBean
import com.bridedor.shiyu.helper.StringHelper
import com.bridedor.shiyu.net.annotation.QueryCategory
import com.bridedor.shiyu.utils.AesUtil
import com.bridedor.shiyu.utils.JsonUtil
import com.bridedor.shiyu.utils.RSAUtils
import com.bridedor.shiyu.utils.ULog
import okhttp3.Interceptor
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import retrofit2.Invocation
import java.io.IOException
import java.nio.charset.Charset

/**
 * Holds no per-call state; every value a request needs lives in locals of intercept, so one
 * instance can serve concurrent calls.
 */
class JulunRequestHeaderWrapInterceptor : Interceptor {

    companion object {
        private const val TAG = "OkHttp"
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {

        var request = chain.request()
        val oldRequestBody = request.body
        //分类  0-加密
        var requestCategory = 0
        // Retrofit tags each request it builds with an Invocation; requests without that tag keep
        // category 0.
        val invocation = request.tag(Invocation::class.java)
        if (invocation != null) {
            // getAnnotation yields null when the service method lacks QueryCategory, which leaves
            // requestCategory at 0.
            val annotation: QueryCategory? = invocation.method().getAnnotation(QueryCategory::class.java)
            annotation?.apply {
                requestCategory = this.category
            }
        }
        ULog.d(TAG, "requestCategory=${requestCategory}")
        // This single value is the AES argument for the body, for x-inf and for the response, and
        // it is sent RSA-encrypted in x-arg; regenerating it between those steps would break
        // response decryption.
        val uuid = StringHelper.uuid2()

        //post 请求包装一下body
        if (requestCategory == 0) {
            // Multipart uploads and requests with no body, such as GET, pass through unwrapped.
            if (oldRequestBody !is MultipartBody && oldRequestBody != null && HeaderInfoHelper.encryptedTag) {
                val charset = Charset.forName("UTF-8")
                val contentType = oldRequestBody.contentType()
                val oldBodyBuffer = Buffer()
                // Copies the whole body into memory, so large bodies are held twice while being
                // re-encoded.
                oldRequestBody.writeTo(oldBodyBuffer)
                val oldBody = oldBodyBuffer.readString(charset)
                val encryptBody = AesUtil.encrypt(oldBody, uuid)
                val requestBean = RealRequestBean(encryptBody)
                val requestBeanJsonStr = JsonUtil.serializeAsString(requestBean)
                // The original content type is reused even though the payload is now the
                // serialized RealRequestBean.
                val newRequestBody: RequestBody = requestBeanJsonStr.toRequestBody(contentType)

                val originRequestBuilder = request.newBuilder()
                // Passing request.method keeps the HTTP verb and swaps only the body.
                originRequestBuilder.method(request.method, newRequestBody)
                request = originRequestBuilder.build()
            }
        }


        //header注入手机信息与uuid
        if (requestCategory == 0) {
            val header = HeaderInfoHelper.getMobileDeviceInfoToJson(false)
            ULog.d(TAG, "header=${header}")

            val originRequestBuilder = request.newBuilder()
            if (!HeaderInfoHelper.encryptedTag) {
                originRequestBuilder.addHeader("x-inf", header)
            } else {
                // 生成模拟的请求id
                val tId = StringHelper.uuid2().uppercase()

                // The x-tid value comes from its own uuid, separate from the encryption uuid, and
                // gets an "A" prefix.
                originRequestBuilder.addHeader("x-tid", "A$tId")
                val encryptedHeader = AesUtil.encrypt(header, uuid)
                originRequestBuilder.addHeader("x-inf", encryptedHeader)

                // x-arg is the only header that carries the encryption uuid, wrapped with
                // HeaderInfoHelper.publicKey.
                val encryptedUuid = RSAUtils.encrypt(uuid, HeaderInfoHelper.publicKey)
                originRequestBuilder.addHeader("x-arg", encryptedUuid)
            }

            // addHeader appends, so an x-inf already present on the request would be sent twice
            // rather than replaced.
            request = originRequestBuilder.build()
        }


        val originalResponse = chain.proceed(request)
        //响应解密
        if (requestCategory == 0) {
            if (HeaderInfoHelper.encryptedTag) {
                val responseBody = originalResponse.body
                responseBody?.apply {
                    // string() reads and closes the body, so the original response body cannot be
                    // read again and must be replaced.
                    val responseStr = responseBody.string()
                    val responseStrAfterDecrypted = AesUtil.decrypt(responseStr, uuid)
                    // 如果解密出问题了 一定要让错误在这里抛出
                        responseStrAfterDecrypted?.apply {
                            val newResponseBody = responseStrAfterDecrypted.toResponseBody(responseBody.contentType())
                            // The decrypted text replaces the body, and status and headers are
                            // kept from the original response.
                            return originalResponse.newBuilder().body(newResponseBody).build()
                        } ?: kotlin.run {
                            // This is a plain Exception, not an IOException.
                            throw Exception("解密结果异常 一定要让错误在这里抛出 不然后续Interceptor就会报错")
                        }
                }
            }
        }


        // Reached when the category is non-zero, when encryption is off, or when the response has
        // no body.
        return originalResponse
    }

}
