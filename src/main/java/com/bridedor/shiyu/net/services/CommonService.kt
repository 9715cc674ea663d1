/*
 * Wraps one report endpoint: registerMessage2Process builds a fresh Api proxy through Requests and
 * posts the accepted call's callId wrapped in NetcallIdForm.
 */
package com.bridedor.shiyu.net.services

import com.bridedor.shiyu.basic.Root
import com.bridedor.shiyu.basic.VoidResult
import com.bridedor.shiyu.bean.beans.NetCallAcceptBean
import com.bridedor.shiyu.bean.forms.NetcallIdForm
import com.bridedor.shiyu.net.Requests
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 通用上报：男用户收到通话接通消息后告知服务端已处理。
 */
object CommonService {
    interface Api {
        @POST("soc/friend/netcall/acceptProcessed")
        suspend fun acceptProcessed(@Body form: NetcallIdForm): Root<VoidResult>
    }

    // 在 GlobalScope 中调用，失败不抛出
    suspend fun registerMessage2Process(data: NetCallAcceptBean) {
        // The Root result is discarded, and runCatching also absorbs coroutine cancellation, so
        // the caller cannot tell whether the report reached the server.
        runCatching { Requests.create(Api::class.java).acceptProcessed(NetcallIdForm(data.callId)) }
    }
}
