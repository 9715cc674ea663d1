/*
 * Exposes LiveData that the contacts screen observes, plus one network action. relationDismiss
 * posts through a private Retrofit interface created via Requests. It publishes the dismissed
 * user's id only after the response has been converted. Nothing in this class writes
 * socialListData or followRefreshFlag; they are only declared here for observers and writers to
 * share.
 */
package com.bridedor.shiyu.core.ui.message.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bridedor.shiyu.basic.Root
import com.bridedor.shiyu.basic.VoidResult
import com.bridedor.shiyu.bean.beans.SocialListBean
import com.bridedor.shiyu.bean.forms.FriendIdForm
import com.bridedor.shiyu.net.Requests
import com.bridedor.shiyu.suger.dataConvert
import com.bridedor.shiyu.suger.request
import com.bridedor.shiyu.viewmodel.BaseViewModel
import kotlinx.coroutines.launch
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 通讯录页共享的状态：已加载的联系人列表、关注后刷新的标记；删除密友成功后发出其 id。
 */
class ContactsActivityViewModel : BaseViewModel() {

    // 删除密友（SocialService 里没有这个接口）
    private interface RelationService {
        @POST("soc/friend/relation/dismiss")
        suspend fun relationDismiss(@Body form: FriendIdForm): Root<VoidResult>
    }

    /**
     * Created on first access, so the interface is built only when a dismiss is first requested.
     */
    private val relationService by lazy { Requests.create(RelationService::class.java) }

    val socialListData = MutableLiveData<SocialListBean>()
    val followRefreshFlag = MutableLiveData<Boolean>()
    val relationDismissId = MutableLiveData<Long>()

    fun relationDismiss(userId: Long) {
        viewModelScope.launch {
            request({
                relationService.relationDismiss(FriendIdForm(userId)).dataConvert()
                // Set after dataConvert, so observers see the id only when the call completed
                // without throwing.
                relationDismissId.value = userId
            })
        }
    }
}
