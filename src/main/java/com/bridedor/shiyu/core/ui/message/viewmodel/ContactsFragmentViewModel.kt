/*
 * Loads a paged contacts list for the current mType and follows or unfollows users through the
 * social service. Each value emitted by queryState starts a fresh request. The offset is reset on
 * every query except LOAD_MORE, and grows by the number of rows returned. Follow and unfollow
 * results are not returned to the caller; they are written to a shared view model's
 * userInfoStatusChange.
 */
package com.bridedor.shiyu.core.ui.message.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.bridedor.shiyu.basic.NetStateType
import com.bridedor.shiyu.basic.QueryType
import com.bridedor.shiyu.basic.ReactiveData
import com.bridedor.shiyu.basic.RootListData
import com.bridedor.shiyu.bean.beans.FollowBean
import com.bridedor.shiyu.bean.beans.SocialListBean
import com.bridedor.shiyu.bean.beans.SocialUserInfo
import com.bridedor.shiyu.bean.beans.UserInfoChangeResult
import com.bridedor.shiyu.bean.forms.ContactsForm
import com.bridedor.shiyu.bean.forms.FriendIdForm
import com.bridedor.shiyu.manager.HuanViewModelManager
import com.bridedor.shiyu.net.Requests
import com.bridedor.shiyu.net.services.SocialService
import com.bridedor.shiyu.suger.convertError
import com.bridedor.shiyu.suger.convertRtData
import com.bridedor.shiyu.suger.dataConvert
import com.bridedor.shiyu.suger.logger
import com.bridedor.shiyu.suger.request
import com.bridedor.shiyu.viewmodel.BaseViewModel
import kotlinx.coroutines.launch

class ContactsFragmentViewModel : BaseViewModel() {
    private val service by lazy { Requests.create(SocialService::class.java) }

    /**
     * Paging cursor sent to the server; changed only inside the stateList request.
     */
    var offset = 0

    var mType = ""

    /**
     * switchMap builds a new liveData block for every queryState value, so each query kind runs
     * its own request.
     */
    val stateList: LiveData<ReactiveData<RootListData<SocialUserInfo>>> = queryState.switchMap<QueryType, ReactiveData<RootListData<SocialUserInfo>>> { queryType ->
        liveData {
            // Every query kind except LOAD_MORE starts again from the first row.
            if (queryType != QueryType.LOAD_MORE) {
                offset = 0
            }
            val init = queryType == QueryType.INIT
            request({
                val form = ContactsForm(mType,offset)
                val response = service.socialList(form)
                val dataConvert = response.dataConvert<SocialListBean>()
                val linkList = dataConvert.linkList
                // The first flag is true for every query except LOAD_MORE.
                val rootListData = RootListData(
                    queryType != QueryType.LOAD_MORE,
                    linkList,
                    dataConvert.hasMore
                )
                // Example: offset 0 with 20 rows returned gives offset 20, so the next LOAD_MORE
                // asks from row 20. A failed request leaves offset unchanged.
                offset += linkList.size
                emit(ReactiveData(NetStateType.SUCCESS, rootListData))
            }, {
                logger(this, "报错了：${it}")
                // Failures are emitted as a converted error state, so observers see them in the
                // same stream as successes.
                emit(convertError(it))
            }, {
                logger(this, "最终返回")
            }, init
            )
        }
    }

    /**
     * 添加关注
     */
    fun follow(type:String,userId:Long,formerFollow:String){
        viewModelScope.launch {
            request({
                val form = FriendIdForm(userId)
                val response = service.follow(form)
                val followBean = response.dataConvert<FollowBean>()
                // The new follow state comes from the server reply, paired with the state the
                // caller had before.
                val userInfoChangeResult = UserInfoChangeResult(userId ,followBean.follow,formerFollow)
                HuanViewModelManager.huanQueViewModel.userInfoStatusChange.value = userInfoChangeResult.convertRtData()
            }, {})
        }
    }

    /**
     * 取消关注
     */
    fun unFollow(type:String,userId:Long,formerFollow:String){
        viewModelScope.launch {
            request({
                val form = FriendIdForm(userId)
                val response = service.unFollow(form)
                val followBean = response.dataConvert<FollowBean>()
                // The new state is always the literal "False", whatever the reply holds.
                val userInfoChangeResult = UserInfoChangeResult(userId ,"False",formerFollow)
                HuanViewModelManager.huanQueViewModel.userInfoStatusChange.value = userInfoChangeResult.convertRtData()
            }, {})
        }
    }
}
