/*
 * Backs the post detail screen. queryDetail stores the loaded post both raw in dynamicInfo and
 * wrapped in dynamicDetailInfo. deleteDynamic removes the post, broadcasts DynameTabEvent so lists
 * refresh, and then pushes an ERROR state to dynamicDetailInfo. sendHuanXin calls the chat-up API
 * and forwards the returned text as a private IM message. It takes the poster's picture and
 * nickname from dynamicInfo when that still holds the same post.
 */
package com.bridedor.shiyu.core.ui.main.dynamic_square

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bridedor.shiyu.basic.NetStateType
import com.bridedor.shiyu.basic.QueryType
import com.bridedor.shiyu.basic.ReactiveData
import com.bridedor.shiyu.bean.beans.DynamicDetailInfo
import com.bridedor.shiyu.bean.beans.TargetUserObj
import com.bridedor.shiyu.bean.events.DynameTabEvent
import com.bridedor.shiyu.bean.forms.FriendIdForm
import com.bridedor.shiyu.bean.forms.PostDetailForm
import com.bridedor.shiyu.bean.forms.PostForm
import com.bridedor.shiyu.manager.RongCloudManager
import com.bridedor.shiyu.net.Requests
import com.bridedor.shiyu.net.services.DynamicService
import com.bridedor.shiyu.net.services.SocialService
import com.bridedor.shiyu.suger.convertError
import com.bridedor.shiyu.suger.convertRtData
import com.bridedor.shiyu.suger.dataConvert
import com.bridedor.shiyu.suger.request
import com.bridedor.shiyu.utils.ToastUtils
import com.bridedor.shiyu.viewmodel.BaseViewModel
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * 动态详情：查询、删除，向发布者搭讪
 */
class DynamicDetailViewModel : BaseViewModel() {

    private val dynamicService by lazy { Requests.create(DynamicService::class.java) }
    private val socialService by lazy { Requests.create(SocialService::class.java) }

    private var postId = 0L

    val mPostId: Long get() = postId

    fun setMPostId(id: Long) {
        postId = id
    }

    // 本次查看中点赞、评论等有改动，离开时通知列表
    var dynamicChangeFlag = false

    val dynamicDetailInfo = MutableLiveData<ReactiveData<DynamicDetailInfo>>()

    // 最近一次查到的详情
    val dynamicInfo = MutableLiveData<DynamicDetailInfo>()

    fun queryDetail(postId: Long, queryType: QueryType) {
        viewModelScope.launch {
            // The loading indicator is shown only for the first load (INIT), not for refreshes or
            // later queries.
            request({
                val info = dynamicService.queryPostDetail(PostDetailForm(postId)).dataConvert()
                // The raw value is set before the wrapped one, so an observer of dynamicDetailInfo
                // can already read the same post from dynamicInfo.
                dynamicInfo.value = info
                dynamicDetailInfo.value = info.convertRtData()
            }, {
                dynamicDetailInfo.value = it.convertError()
            }, showLoading = queryType == QueryType.INIT)
        }
    }

    fun deleteDynamic(postId: Long) {
        viewModelScope.launch {
            request({
                socialService.deletePost(PostForm(postId)).dataConvert()
                ToastUtils.show("删除成功")
                EventBus.getDefault().post(DynameTabEvent())
                // After a successful delete, the detail stream is set to ERROR; this tells the
                // screen the post no longer exists. No error lambda is passed to request for this
                // call.
                dynamicDetailInfo.value = ReactiveData(NetStateType.ERROR)
            })
        }
    }

    /**
     * 向动态发布者搭讪：扣费与文案由服务端决定，成功后把搭讪语发到私聊
     */
    fun sendHuanXin(userId: Long, postId: Long) {
        viewModelScope.launch {
            request({
                val info = socialService.chatUp(FriendIdForm(userId)).dataConvert()
                // If the cached detail is missing or belongs to another post, the header picture
                // and nickname are sent empty. For example, postId 5 while dynamicInfo holds post
                // 7 gives blank fields.
                val post = dynamicInfo.value?.post?.takeIf { it.postId == postId }
                RongCloudManager.sendYyMessage(
                    info.content, userId.toString(),
                    TargetUserObj(headPic = post?.headPic.orEmpty(), nickname = post?.nickname.orEmpty(), userId = userId)
                )
                ToastUtils.show("搭讪成功")
            })
        }
    }
}
