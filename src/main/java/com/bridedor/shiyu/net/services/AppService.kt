/*
 * Declares Retrofit POST endpoints for app-level calls: start ads, news, online status, a netcall
 * green upload and refreshing the IM token. Each method posts its form as the request body and
 * returns an RxJava Observable of Root around the result type. Through the RxJava call adapter,
 * that Observable sends nothing until it is subscribed.
 */
package com.bridedor.shiyu.net.services

import com.bridedor.shiyu.basic.Root
import com.bridedor.shiyu.basic.VoidForm
import com.bridedor.shiyu.basic.VoidResult
import com.bridedor.shiyu.bean.beans.FindNewsResult
import com.bridedor.shiyu.bean.beans.OnlineInfo
import com.bridedor.shiyu.bean.beans.RongTokenInfo
import com.bridedor.shiyu.bean.beans.StartAdsResult
import com.bridedor.shiyu.bean.forms.FindNewsForm
import com.bridedor.shiyu.bean.forms.GreenUploadForm
import com.bridedor.shiyu.bean.forms.StartAdsForm
import com.bridedor.shiyu.bean.forms.UserOnlineForm
import com.bridedor.shiyu.bean.forms.UserOnlineHeartForm
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Only updateImToken has a default body, VoidForm(), so it is the one method callers may invoke
 * with no argument.
 */
interface AppService {

    @POST("user/app/findStartAds")
    fun findStartAds(@Body form: StartAdsForm): Observable<Root<StartAdsResult>>

    @POST("usr/app/findNews")
    fun findNews(@Body form: FindNewsForm): Observable<Root<FindNewsResult>>

    /**
     * The heartbeat takes UserOnlineHeartForm and yields Root<VoidResult>, while online at the
     * next endpoint takes UserOnlineForm and returns OnlineInfo.
     */
    @POST("usr/app/alive")
    fun alive(@Body form: UserOnlineHeartForm): Observable<Root<VoidResult>>

    @POST("usr/app/online")
    fun online(@Body form: UserOnlineForm): Observable<Root<OnlineInfo>>


    /**
     * This path sits under soc/friend, unlike the usr/ and user/ prefixes of the other endpoints
     * here.
     */
    @POST("soc/friend/netcall/greenUpload")
    fun greenUpload(@Body form: GreenUploadForm): Observable<Root<VoidResult>>

    //更新融云token
    @POST("usr/update/imToken")
    fun updateImToken(@Body form: VoidForm = VoidForm()): Observable<Root<RongTokenInfo>>
}
