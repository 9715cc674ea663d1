/*
 * Holds a friend ID and an observable conversation-details value for a screen.
 */
package com.bridedor.shiyu.core.ui.message.viewmodel

import androidx.lifecycle.MutableLiveData
import com.bridedor.shiyu.bean.beans.ConversationBasicBean
import com.bridedor.shiyu.viewmodel.BaseViewModel

/**
 * 密友设置
 */
class IntimateDetailViewModel : BaseViewModel() {
    var friendId = ""
    /**
     * Created on first access, so every observer and poster shares one instance.
     */
    val basicBean: MutableLiveData<ConversationBasicBean> by lazy {
        MutableLiveData<ConversationBasicBean>()
    }
}
