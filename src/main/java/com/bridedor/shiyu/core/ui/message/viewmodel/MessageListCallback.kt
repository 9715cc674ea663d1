package com.bridedor.shiyu.core.ui.message.viewmodel

import androidx.lifecycle.viewModelScope
import com.bridedor.shiyu.bean.message.ChatParseMessage
import com.bridedor.shiyu.suger.logger
import com.bridedor.shiyu.utils.PerfLogManager
import com.bridedor.shiyu.utils.RongMessageUtils
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Message
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Handles one page of history. first marks the initial load, and historyStart is its start time in
 * ms, used for the perf duration.
 */
class MessageListCallback(val viewModel: PrivateConversationViewModel, private val first: Boolean, private val historyStart: Long, private val targetId: String?) : RongIMClient.ResultCallback<List<Message>>(){
    override fun onSuccess(t: List<Message>?) {
        viewModel.viewModelScope.launch(Dispatchers.Default){
            val list = arrayListOf<ChatParseMessage>()

            t?.let {
                list.addAll(it.map{ message ->
                    RongMessageUtils.msg2BusinessMsg(message)
                })
                // Messages matching MessageFilter are dropped after conversion, so the list can be
                // shorter than t.
                list.removeAll(MessageFilter)
            }

            list.reverse()


            // Fewer than a full page (20) means there is no older history left
            viewModel.setNoMoreState((t?.size ?: 0) < 20)
            // After the first page is published, later pages go through changeMessageList with
            // messageChangeState(false) instead of replacing messageListData.
            if (viewModel.messageListData.value != null){

                // Cleared even when the new page is empty, so an old page is never applied again.
                // An empty page posts no change. The screen reads and clears the list on the main
                // thread, so it is filled there too.
                withContext(Dispatchers.Main) {
                    viewModel.changeMessageList.clear()


                    if (list.isNotEmpty()){
                        viewModel.changeMessageList.addAll(list)
                        viewModel.messageChangeState.postValue(false)
                    }
                }
            }else {
                // postValue is needed because this runs on Dispatchers.Default.
                viewModel.messageListData.postValue(list)
            }


            logger(this, "getHistoryMessages first=$first")


            if (first) {
                viewModel.firstSuccessState.postValue(true)
                PerfLogManager.log("private_chat", "getMessageList_first_done", System.currentTimeMillis() - historyStart, "targetId=$targetId msgCount=${t?.size ?: 0}")

                // Uses the raw last message, not the reversed list. A null or empty result skips
                // clearing unread.
                val sentTime = t?.lastOrNull()?.sentTime ?: return@launch
                viewModel.clearUnreadCount(targetId.toString(), sentTime)


            }

        }
    }

    override fun onError(errorCode: RongIMClient.ErrorCode?) {
        // Only the first load logs errors. Later page failures are silent.
        if (first) {
            PerfLogManager.logEvent("private_chat", "getMessageList_first_error", "targetId=$targetId err=${errorCode?.message}")
        }
    }
}
