/*
 * Blocks or unblocks the user set through setTargetId, each with one socialService call; success
 * sets blackStatus and shows a toast. friendId stays 0 until setTargetId runs, so it must be
 * called before black or recover. blackStatus is written only after dataConvert returns, so a
 * failing request leaves it unchanged.
 */
package com.bridedor.shiyu.core.ui.message.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bridedor.shiyu.bean.forms.FriendIdForm
import com.bridedor.shiyu.suger.dataConvert
import com.bridedor.shiyu.suger.request
import com.bridedor.shiyu.utils.ToastUtils
import com.bridedor.shiyu.viewmodel.BaseViewModel
import kotlinx.coroutines.launch

/**
 * 私聊设置：拉黑 / 解除拉黑对方，blackStatus 为当前是否已拉黑。
 */
class PrivateConversationSettingViewModel : BaseViewModel() {
    private val socialService by lazy(SocialServiceProvider)

    val blackStatus by lazy { MutableLiveData<Boolean>() }

    private var friendId = 0L
    /**
     * Read-only view of friendId; changing it goes through setTargetId.
     */
    val targetId: Long get() = friendId

    fun setTargetId(id: Long) {
        friendId = id
    }

    fun black() {
        viewModelScope.launch {
            request({
                socialService.black(FriendIdForm(friendId)).dataConvert()
                blackStatus.value = true
                ToastUtils.show("已拉黑")
            })
        }
    }

    fun recover() {
        viewModelScope.launch {
            request({
                socialService.recover(FriendIdForm(friendId)).dataConvert()
                blackStatus.value = false
                ToastUtils.show("已解除拉黑")
            })
        }
    }
}
