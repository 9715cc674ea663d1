package com.bridedor.shiyu.net.services

import com.bridedor.shiyu.basic.Root
import com.bridedor.shiyu.basic.VoidForm
import com.bridedor.shiyu.basic.VoidResult
import com.bridedor.shiyu.bean.beans.EldHomeInfo
import com.bridedor.shiyu.bean.beans.EldUserInfo
import com.bridedor.shiyu.bean.beans.HomeFilterData
import com.bridedor.shiyu.bean.beans.HomeNearbyListData
import com.bridedor.shiyu.bean.beans.HomeNearbyListData2
import com.bridedor.shiyu.bean.beans.HomeRecommendListData
import com.bridedor.shiyu.bean.beans.RealAuthInfo
import com.bridedor.shiyu.bean.beans.UserInfoAllAuthResult
import com.bridedor.shiyu.bean.beans.VideoListData
import com.bridedor.shiyu.bean.forms.EmptyForm
import com.bridedor.shiyu.bean.forms.FeelLikeForm
import com.bridedor.shiyu.bean.forms.FriendIdForm
import com.bridedor.shiyu.bean.forms.NearbyForm
import com.bridedor.shiyu.bean.forms.OffsetForm
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 首页服务接口
 */
interface HomeService {

    //首页附近列表
    @POST("social/friend/home/nearby")
    suspend fun getEldNearBy(
        @Body form: NearbyForm,
    ): Root<HomeNearbyListData<EldUserInfo>>

    // 2.0 附近接口
    @POST("soc/home/nearby")
    suspend fun getEldNearByV2(
        @Body form: NearbyForm,
    ): Root<HomeNearbyListData2<EldUserInfo>>

    //首页推荐列表
    @POST("soc/home/recom")
    suspend fun getEldRecommend(
        @Body form: NearbyForm,
    ): Root<HomeRecommendListData<EldUserInfo>>

    // 2.0 推荐
    @POST("soc/home/recom")
    suspend fun getEldRecommendV2(
        @Body form: NearbyForm,
    ): Root<HomeNearbyListData2<EldUserInfo>>


    // 首页信息
    @POST("social/friend/home/info")
    suspend fun eldHomeInfo(
        @Body form: VoidForm = VoidForm(),
    ): Root<EldHomeInfo>

    // 新用户列表
    @POST("social/friend/home/newUser")
    suspend fun getNewUserList(
        @Body form: NearbyForm,
    ): Root<HomeNearbyListData<EldUserInfo>>

    // 新用户列表V2
    @POST("social/friend/home/newUserV2")
    suspend fun getNewUserListV2(
        @Body form: NearbyForm,
    ): Root<HomeNearbyListData2<EldUserInfo>>

    // 新用户列表V3
    @POST("soc/home/new")
    suspend fun getNewUserListV3(
        @Body form: NearbyForm,
    ): Root<HomeNearbyListData2<EldUserInfo>>


    // 首页头部信息
    @POST("social/friend/home/headlineMsgList")
    suspend fun headlineMsgList(
        @Body form: VoidForm = VoidForm(),
    ): Root<MutableList<String>>


    // 喜欢
    @POST("social/friend/home/like")
    suspend fun like(@Body form: FeelLikeForm): Root<VoidResult>


    // 不喜欢
    @POST("social/friend/home/noFeel")
    suspend fun noFeel(@Body form: FriendIdForm): Root<VoidResult>


    // 视频聊天列表
    @POST("soc/video/chat/home")
    suspend fun videoChat(@Body form: OffsetForm): Root<VideoListData>


    // 用户检查实名信息
    @POST("usr/info/auth")
    suspend fun getUserAuthInfo(@Body form: EmptyForm): Root<RealAuthInfo>

    // 用户检查实名信息全部
    @POST("usr/info/allAuth")
    suspend fun checkUserInfoAllAuth(@Body form: EmptyForm): Root<UserInfoAllAuthResult>

    // 查询视频聊天结果
    @POST("soc/video/chat/check")
    suspend fun checkVideoChatResult(@Body form: EmptyForm): Root<UserInfoAllAuthResult>


    // 预加载搜索条件
    @POST("soc/home/searchConfig")
    suspend fun searchConfig(@Body form: VoidForm = VoidForm()): Root<HomeFilterData>

    // 保存搜索条件
    @POST("soc/home/saveSearchConfig")
    suspend fun saveSearchConfig(@Body form: HomeFilterData): Root<VoidResult>
}
