/*
 * Declares a Retrofit endpoint that posts a StatisticForm as the request body and emits the
 * wrapped empty result as an Observable.
 */
package com.bridedor.shiyu.net.services

import com.bridedor.shiyu.basic.Root
import com.bridedor.shiyu.basic.VoidResult
import com.bridedor.shiyu.bean.forms.StatisticForm
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.Body
import retrofit2.http.POST

interface StatisticService {

    // 数据 打点统计上报
    @POST("log/stat/data/report")
    fun dataStat(@Body form: StatisticForm?): Observable<Root<VoidResult>>

}
