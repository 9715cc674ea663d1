/*
 * Pages post lists for the square tabs, a group or a user through one private load helper that
 * owns the offset. Each request passes the current offset and marks whether the page replaces the
 * list. It then advances the offset by the page size and publishes the result in postList. The
 * square and user variants also publish side data (homeInfo, userData) before returning the page.
 */
package com.bridedor.shiyu.core.ui.main.dynamic_square

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bridedor.shiyu.basic.QueryType
import com.bridedor.shiyu.basic.ReactiveData
import com.bridedor.shiyu.basic.RootListData
import com.bridedor.shiyu.bean.beans.DynamicItemBean
import com.bridedor.shiyu.bean.beans.HomeDynamicListInfo
import com.bridedor.shiyu.bean.beans.UserDataBean
import com.bridedor.shiyu.bean.forms.GroupPostForm
import com.bridedor.shiyu.bean.forms.HomePostForm
import com.bridedor.shiyu.bean.forms.PostListsForm
import com.bridedor.shiyu.net.Requests
import com.bridedor.shiyu.net.services.DynamicService
import com.bridedor.shiyu.suger.convertListError
import com.bridedor.shiyu.suger.convertRtData
import com.bridedor.shiyu.suger.dataConvert
import com.bridedor.shiyu.suger.request
import com.bridedor.shiyu.viewmodel.BaseViewModel
import kotlinx.coroutines.launch

/**
 * 动态列表：广场各页签（热门/最新/密友）、圈子里的动态、某个用户的动态或视频
 */
class DynamicTabViewModel : BaseViewModel() {

    private val service by lazy { Requests.create(DynamicService::class.java) }

    // 动态列表（isPull 为 true 时替换旧列表）
    val postList = MutableLiveData<ReactiveData<RootListData<DynamicItemBean>>?>()

    // 广场列表的附带信息：跑马灯、圈子、热门提醒、点赞引导
    val homeInfo = MutableLiveData<HomeDynamicListInfo>()

    // 用户的作品数
    val userData = MutableLiveData<UserDataBean?>()

    // 分页偏移量，非加载更多时重置
    private var offset = 0

    /**
     * 广场页签的动态，listType 为页签的 typeCode
     */
    fun requestPostList(queryType: QueryType, listType: String) = load(queryType) {
        val info = service.queryHomePost(HomePostForm(offset, listType)).dataConvert()
        homeInfo.value = info
        // The square response is repackaged with pull false; load overwrites that flag afterwards
        // anyway.
        RootListData(false, info.postList, info.hasMore)
    }

    /**
     * 圈子里的动态
     */
    fun requestGroupPostList(queryType: QueryType, groupId: Long) = load(queryType) {
        service.groupPostList(GroupPostForm(groupId, offset = offset)).dataConvert()
    }

    /**
     * 用户发布的动态，postType 为 Normal（动态）或 Video（视频）
     */
    fun requestUserPostList(queryType: QueryType, userId: Long, postType: String) = load(queryType) {
        val info = service.queryUserPosts(PostListsForm(offset, userId, postType)).dataConvert()
        userData.value = info.extData
        info
    }

    private fun load(queryType: QueryType, call: suspend () -> RootListData<DynamicItemBean>) {
        viewModelScope.launch {
            // The offset is reset inside the coroutine before the request, so INIT and REFRESH
            // always send 0 while LOAD_MORE continues from the count already received.
            if (queryType != QueryType.LOAD_MORE) offset = 0
            request({
                val data = call()
                data.pull = queryType != QueryType.LOAD_MORE
                // The offset counts items, not pages. After pages of 20 and 15 items, the next
                // load-more sends 35.
                offset += data.list.size
                postList.value = data.convertRtData()
            }, {
                // On failure the offset is not advanced, so a retried LOAD_MORE asks for the same
                // page again.
                postList.value = it.convertListError(queryType)
            }, showLoading = queryType == QueryType.INIT)
        }
    }
}
