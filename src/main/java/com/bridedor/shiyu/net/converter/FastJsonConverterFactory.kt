/*
 * Supplies both Retrofit body converters for every type. Request bodies become JSON text through
 * JsonUtil, and responses are decoded by FastJsonResponseBodyConverter against the declared return
 * type.
 */
package com.bridedor.shiyu.net.converter

import com.bridedor.shiyu.utils.JsonUtil
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

/**
 * 请求体序列化为 JSON，响应交给 FastJsonResponseBodyConverter。
 */
class FastJsonConverterFactory : Converter.Factory() {
    override fun responseBodyConverter(type: Type, annotations: Array<out Annotation>, retrofit: Retrofit): Converter<ResponseBody, *> =
        FastJsonResponseBodyConverter<Any>(type)

    override fun requestBodyConverter(
        type: Type, parameterAnnotations: Array<out Annotation>, methodAnnotations: Array<out Annotation>, retrofit: Retrofit
    ): Converter<*, RequestBody> = Converter<Any, RequestBody> {
        // The content type is fixed to JSON in UTF-8. @Field values never pass through here and
        // use Retrofit's string conversion instead.
        JsonUtil.serializeAsString(it).toRequestBody("application/json; charset=UTF-8".toMediaType())
    }
}
