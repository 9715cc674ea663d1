package com.bridedor.shiyu.net.services

import com.bridedor.shiyu.basic.Root
import com.bridedor.shiyu.basic.RootListData
import com.bridedor.shiyu.basic.VoidResult
import com.bridedor.shiyu.bean.beans.LiveRemindBeans
import com.bridedor.shiyu.bean.forms.LiveRemindForm
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 提醒
 */
interface LiveRemindService {

    //我的提醒列表
    @POST("live/program/info/followList")
    suspend fun followList(@Body form: LiveRemindForm): Root<RootListData<LiveRemindBeans>>

    //取消关注
    @POST("live/program/info/changeFollowPush")
    suspend fun changeFollowPush(@Body form: LiveRemindForm): Root<VoidResult>
}
