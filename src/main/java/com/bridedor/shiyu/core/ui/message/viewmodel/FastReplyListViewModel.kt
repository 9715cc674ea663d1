/*
 * Loads, adds and deletes quick replies through the social service, launching each call in
 * viewModelScope inside request and pushing results into LiveData fields the UI observes. A list
 * load also replaces limitNum with the server's replyNumLimit. An add posts the created bean and
 * then sets addDismissFlag, while a delete posts back the bean it was given.
 */
package com.bridedor.shiyu.core.ui.message.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bridedor.shiyu.bean.beans.FastReplyBean
import com.bridedor.shiyu.bean.beans.QuickReplyBean
import com.bridedor.shiyu.bean.forms.ContentForm
import com.bridedor.shiyu.bean.forms.ReplyIdForm
import com.bridedor.shiyu.net.Requests
import com.bridedor.shiyu.net.services.SocialService
import com.bridedor.shiyu.suger.dataConvert
import com.bridedor.shiyu.suger.request
import com.bridedor.shiyu.utils.ToastUtils
import com.bridedor.shiyu.viewmodel.BaseViewModel
import kotlinx.coroutines.launch

/**
 * 快捷回复viewModel
 */
class FastReplyListViewModel : BaseViewModel() {

    private val socialService by lazy {
        Requests.create(SocialService::class.java)
    }

    val replyListData by lazy { MutableLiveData<FastReplyBean>() }
    val addReplyBean by lazy { MutableLiveData<QuickReplyBean>() }
    val delReplyBean by lazy { MutableLiveData<QuickReplyBean>() }
    val addDismissFlag by lazy { MutableLiveData<Boolean>() }
    val fastReplyContentData by lazy { MutableLiveData<QuickReplyBean>() }
    val editDismissFlag by lazy { MutableLiveData<Boolean>() }
    /**
     * Stays 10 until queryReplyList succeeds.
     */
    var limitNum = 10

    fun queryReplyList() {
        viewModelScope.launch {
            request({
                val fastReplyBean = socialService.quickReplyListV1().dataConvert().also {
                    // Posted before limitNum is reassigned, so observers notified during this
                    // assignment still read the old limit.
                    replyListData.value = it
                }
                limitNum = fastReplyBean.replyNumLimit
            }, {})
        }
    }

    fun addQuickReply(content: String) {
        viewModelScope.launch {
            request({
                socialService.addQuickReply(ContentForm(content)).dataConvert().also {
                    addReplyBean.value = it
                    // Set after addReplyBean, so the new bean reaches observers before the dismiss
                    // signal.
                    addDismissFlag.value = true
                }
                ToastUtils.show("添加成功")
            }, {})
        }
    }

    fun delQuickReply(bean: QuickReplyBean) {
        viewModelScope.launch {
            request({
                socialService.deleteDuickReply(ReplyIdForm(bean.replyId)).dataConvert()
                // The response is discarded, so observers receive the caller's own bean.
                delReplyBean.value = bean
                ToastUtils.show("删除成功")
            }, {})
        }
    }
}
