/*
 * Declares Retrofit suspend endpoints for posts and interest groups. They cover listing home, user
 * and group posts, publishing, praising and un-praising posts and comments, sending gifts, and
 * fetching praise, reward and detail data. Each function posts its form as the JSON body and
 * returns the parsed Root around the payload type, so it must be called from a coroutine. Through
 * Retrofit's suspend support, a non-2xx status or a network failure surfaces as an exception
 * thrown at the call, not as a Root value. Paths are relative to the Retrofit base URL.
 */
package com.bridedor.shiyu.net.services

import com.bridedor.shiyu.basic.Root
import com.bridedor.shiyu.basic.RootListData
import com.bridedor.shiyu.basic.VoidForm
import com.bridedor.shiyu.basic.VoidResult
import com.bridedor.shiyu.bean.beans.CircleGroup
import com.bridedor.shiyu.bean.beans.DynamicDetailInfo
import com.bridedor.shiyu.bean.beans.DynamicGroup
import com.bridedor.shiyu.bean.beans.DynamicItemBean
import com.bridedor.shiyu.bean.beans.DynamicListInfo
import com.bridedor.shiyu.bean.beans.DynamicZanItemBean
import com.bridedor.shiyu.bean.beans.HomeDynamicDataInfo
import com.bridedor.shiyu.bean.beans.HomeDynamicListInfo
import com.bridedor.shiyu.bean.beans.MyGroupInfo
import com.bridedor.shiyu.bean.beans.PublishDynamicResult
import com.bridedor.shiyu.bean.beans.SendGiftResult
import com.bridedor.shiyu.bean.forms.CircleGroupTypeForm
import com.bridedor.shiyu.bean.forms.CommentIdForm
import com.bridedor.shiyu.bean.forms.EmptyForm
import com.bridedor.shiyu.bean.forms.GroupPostForm
import com.bridedor.shiyu.bean.forms.HomePostForm
import com.bridedor.shiyu.bean.forms.PostDetailForm
import com.bridedor.shiyu.bean.forms.PostForm
import com.bridedor.shiyu.bean.forms.PostListsForm
import com.bridedor.shiyu.bean.forms.PostZanForm
import com.bridedor.shiyu.bean.forms.PublishStateForm
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 动态接口
 */
interface DynamicService {

    //首页动态推荐列表
    @POST("soc/post/list")
    suspend fun queryHomePost(@Body form: HomePostForm): Root<HomeDynamicListInfo>

    /**
     * The VoidForm() default lets callers invoke it without a body, and the groups come back
     * wrapped in RootListData.
     */
    @POST("soc/group/choose")
    suspend fun groupChoose(@Body form: VoidForm = VoidForm()): Root<RootListData<CircleGroup>>

    /**
     * Takes CircleGroupTypeForm and returns MyGroupInfo directly rather than a RootListData list.
     */
    @POST("soc/group/list")
    suspend fun groupList(@Body form: CircleGroupTypeForm): Root<MyGroupInfo>

    /**
     * Shares GroupPostForm with groupPostList below; this call returns a single DynamicGroup.
     */
    @POST("soc/group/detail")
    suspend fun groupPostDetail(@Body body: GroupPostForm): Root<DynamicGroup>

    /**
     * Same form as groupPostDetail, but the posts come back as DynamicItemBean items inside
     * RootListData.
     */
    @POST("soc/group/postList")
    suspend fun groupPostList(@Body body: GroupPostForm): Root<RootListData<DynamicItemBean>>


    //首页动态列表
    @POST("soc/post/info")
    suspend fun queryHomeDataPost(@Body form: EmptyForm): Root<HomeDynamicDataInfo>

    /**
     * Posts to the same soc/post/info path with the same form and result type as
     * queryHomeDataPost, so at the HTTP level the two calls send identical requests.
     */
    @POST("soc/post/info")
    suspend fun upLoadVideoLogPost(@Body form: EmptyForm): Root<HomeDynamicDataInfo>

    //动态发布列表
    @POST("soc/post/userPost")
    suspend fun queryUserPosts(@Body body: PostListsForm): Root<DynamicListInfo<DynamicItemBean>>

    //发布动态
    @POST("soc/post/pubPost")
    suspend fun publishState(@Body body: PublishStateForm): Root<PublishDynamicResult>

    //动态点赞接口
    @POST("soc/post/postPraise")
    suspend fun postPraise(@Body body: PostForm): Root<VoidResult>

    //动态发送礼物接口
    @POST("soc/post/sendGift")
    suspend fun postsendGift(@Body body: PostForm): Root<SendGiftResult>

    //动态取消点赞
    @POST("soc/post/cancelPraisePost")
    suspend fun cancelPraisePost(@Body body: PostForm): Root<VoidResult>

    //动态点赞列表
    @POST("soc/post/praiseList")
    suspend fun queryPraiseList(@Body form: PostZanForm): Root<DynamicListInfo<DynamicZanItemBean>>

    //动态打赏列表
    @POST("soc/post/rewardList")
    suspend fun queryRewardList(@Body form: PostZanForm): Root<DynamicListInfo<DynamicZanItemBean>>

    //动态详情
    @POST("soc/post/postDetail")
    suspend fun queryPostDetail(@Body form: PostDetailForm): Root<DynamicDetailInfo>

    //动态评论点赞
    @POST("soc/post/commentPraise")
    suspend fun commentPraise(@Body body: CommentIdForm): Root<VoidResult>

    //动态取消评论点赞
    @POST("soc/post/cancelCommentPraise")
    suspend fun cancelCommentPraise(@Body body: CommentIdForm): Root<VoidResult>
}
