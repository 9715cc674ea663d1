/*
 * Declares the live room endpoints as suspend POSTs whose form goes through the JSON body
 * converter, with each answer wrapped in Root. Because Retrofit builds the implementation, a call
 * throws on an HTTP error status or a network failure instead of returning.
 */
package com.bridedor.shiyu.net.services

import com.bridedor.shiyu.basic.Root
import com.bridedor.shiyu.basic.RootListData
import com.bridedor.shiyu.basic.VoidResult
import com.bridedor.shiyu.bean.beans.ProgramLiveInfo
import com.bridedor.shiyu.bean.beans.UserEnterRoomRespBase
import com.bridedor.shiyu.bean.beans.UserEnterRoomRespDto
import com.bridedor.shiyu.bean.beans.UserInfo
import com.bridedor.shiyu.bean.beans.ValidateSpamResult
import com.bridedor.shiyu.bean.forms.ProgramIdForm
import com.bridedor.shiyu.bean.forms.SwitchForm
import com.bridedor.shiyu.bean.forms.UserEnterRoomForm
import com.bridedor.shiyu.bean.forms.ValidateForm
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Retrofit service for live rooms: enter, leave, watch timing, room user info and public chat.
 */
interface LiveRoomService {
    /**
     * enterLivRoom and getRoomUserInfo post the same UserEnterRoomForm but return different types.
     */
    @POST("live/room/enter")
    suspend fun enterLivRoom(@Body form: UserEnterRoomForm): Root<UserEnterRoomRespDto>

    @POST("live/room/base")
    suspend fun getLivRoomBase(@Body form: ProgramIdForm): Root<UserEnterRoomRespBase>

    /**
     * leave, watchStart and watchLiveEnd take only a ProgramIdForm and return nothing beyond the
     * Root wrapper.
     */
    @POST("live/room/leave")
    suspend fun leave(@Body form: ProgramIdForm): Root<VoidResult>

    @POST("live/room/watchStart")
    suspend fun watchStart(@Body form: ProgramIdForm): Root<VoidResult>

    @POST("live/room/watchEnd")
    suspend fun watchLiveEnd(@Body form: ProgramIdForm): Root<VoidResult>

    @POST("live/room/userInfo")
    suspend fun getRoomUserInfo(@Body form: UserEnterRoomForm): Root<UserInfo>

    @POST("live/room/sendPubMessage")
    suspend fun sendPubMessage(@Body form: ValidateForm): Root<ValidateSpamResult>

    /**
     * Results arrive as a RootListData of ProgramLiveInfo, selected by the SwitchForm sent.
     */
    @POST("live/room/switchList")
    suspend fun switchList(@Body form: SwitchForm): Root<RootListData<ProgramLiveInfo>>
}
