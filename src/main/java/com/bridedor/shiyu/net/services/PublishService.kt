/*
 * Declares Retrofit endpoints that POST a state or video form as the request body and return an
 * RxJava Observable of Root<VoidResult>, so success comes only from that envelope.
 */
package com.bridedor.shiyu.net.services

import com.bridedor.shiyu.basic.Root
import com.bridedor.shiyu.basic.VoidResult
import com.bridedor.shiyu.bean.forms.PublishStateForm
import com.bridedor.shiyu.bean.forms.PublishVideoForm
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.Body
import retrofit2.http.POST

interface PublishService {
    /**
     * 动态发布接口
     */
    @POST("user/social/pubPost")
    fun publishState(@Body body: PublishStateForm) : Observable<Root<VoidResult>>

    /**
     * Same return shape as publishState, but posts a PublishVideoForm to a separate path.
     */
    @POST("user/social/pubVideo")
    fun publishVideo(@Body body: PublishVideoForm) : Observable<Root<VoidResult>>
}
