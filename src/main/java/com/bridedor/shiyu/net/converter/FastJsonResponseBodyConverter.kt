/*
 * Retrofit converter that reads a response body as text and deserializes it through JsonUtil into
 * the requested type. When the result is a Root and the requested type is generic, it records the
 * first type argument on that Root. Any failure is reported and rethrown, and the body is closed
 * in every case.
 */
package com.bridedor.shiyu.net.converter

import com.bridedor.shiyu.basic.Root
import com.bridedor.shiyu.helper.reportCrash
import com.bridedor.shiyu.utils.JsonUtil
import com.bridedor.shiyu.utils.ToastUtils
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.net.SocketTimeoutException
import okhttp3.ResponseBody
import retrofit2.Converter

class FastJsonResponseBodyConverter<T : Any>(private val type: Type) : Converter<ResponseBody, T> {

    override fun convert(value: ResponseBody): T? {
        var obj: T? = null
        // Kept outside the try block: the body can only be read once
        var jsonString: String? = null
        try {
            jsonString = value.string()
            // The full target type, including generic arguments, is passed so that nested generic
            // fields can be resolved.
            obj = JsonUtil.deserializeAsObject<T>(jsonString, type)
            if (obj != null && obj is Root<*> && type is ParameterizedType) {
                // For example, a requested type of Root<User> stores User as the Root's
                // typeParameter.
                val subType: Type = type.actualTypeArguments[0]
                (obj as Root<*>).typeParameter = subType
            }
        } catch (e: Exception) {
            // A timeout also shows a toast, but the exception is still reported and rethrown like
            // any other.
            if (e is SocketTimeoutException) {
                ToastUtils.showErrorMessage("当前网络状况不太好哦~_~")
            }
            e.printStackTrace()
            reportCrash("转换json错误 要转换的 字符串 ==>>> $jsonString , ResponseBody对象 ==>>> $value , i", e)
            throw e
        } finally {
            // Closing the body releases the underlying connection whether conversion succeeded or
            // threw.
            value.close()
        }
        return obj
    }
}
