/*
 * Holds lazily created Boolean LiveData flags for deleting conversations or setting them top, plus
 * the id of the conversation concerned.
 */
package com.bridedor.shiyu.core.ui.message.viewmodel

import androidx.lifecycle.MutableLiveData
import com.bridedor.shiyu.viewmodel.BaseViewModel

class ConversationActionViewModel : BaseViewModel() {

    /**
     * Each flag is built on first access and shared by all later readers; it holds null until a
     * value is set.
     */
    val deleteConversationFlag: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    val deleteUnreadConversationFlag: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    val deleteNearlyConversationFlag: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    val deleteTimeoutRedConversationFlag: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    val conversationTopFlag: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    /**
     * Plain field rather than LiveData, so changing it notifies no observer.
     */
    var targetId: String = ""

}
