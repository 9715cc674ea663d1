/*
 * Loads a paged list of blocked users, unblocks a user and fetches about-us data, each through
 * SocialService inside viewModelScope and the request helper. Results reach observers through the
 * two LiveData fields, while unblocking publishes a BlackUserChange on a shared view model. The
 * offset field carries paging state between getList calls.
 */
package com.bridedor.shiyu.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bridedor.shiyu.basic.AboutsResult
import com.bridedor.shiyu.basic.RootListData
import com.bridedor.shiyu.bean.beans.BlackUser
import com.bridedor.shiyu.bean.beans.BlackUserChange
import com.bridedor.shiyu.bean.forms.BlackOffsetForm
import com.bridedor.shiyu.bean.forms.FriendIdForm
import com.bridedor.shiyu.manager.HuanViewModelManager
import com.bridedor.shiyu.net.Requests
import com.bridedor.shiyu.net.services.SocialService
import com.bridedor.shiyu.suger.dataConvert
import com.bridedor.shiyu.suger.request
import com.bridedor.shiyu.utils.ToastUtils
import kotlinx.coroutines.launch

class BlackListViewModel : BaseViewModel() {
    private val service: SocialService by lazy {
        Requests.create(SocialService::class.java)
    }

    val blackRootData: MutableLiveData<RootListData<BlackUser>> by lazy {
        MutableLiveData()
    }
    val aboutsRootData: MutableLiveData<AboutsResult> by lazy {
        MutableLiveData()
    }

    /**
     * Number of users loaded so far, sent as the next page start and reset to 0 on refresh; for
     * example, pages of 20 and 15 leave it at 35.
     */
    var offset = 0

    fun getList(refresh: Boolean) {
        if (refresh) {
            offset = 0
        }
        viewModelScope.launch {
            request({
                val root = service.blackList(BlackOffsetForm(offset, "Black"))
                val data = root.dataConvert<RootListData<BlackUser>>()
                // Tells observers whether this page replaces the list or is appended to it.
                data.pull = refresh

                blackRootData.value = data
                // Advanced only after the page is delivered, so a failed request leaves offset
                // unchanged.
                offset += data.list.size
            }, {

            }, showLoading = true)
        }
    }

    fun recover(targetUserId: Long) {
        viewModelScope.launch {
            request({
                val root = service.recover(FriendIdForm(targetUserId))
                root.dataConvert<Any>()
                ToastUtils.show("移除成功")
                HuanViewModelManager.shareDataViewModel.blackUserChangeBean.value =
                    BlackUserChange(targetUserId, false)
            }, {
                it.printStackTrace()
            })
        }
    }

    fun getAboutUs()
    {
        viewModelScope.launch {
            request({
                val root = service.getAboutUs()
                val result = root.dataConvert<AboutsResult>()
                // Uses postValue rather than direct assignment, so the update is queued to the
                // main thread.
                aboutsRootData.postValue(result)
            },{
                it.printStackTrace()
            })
        }
    }
}
