/*
 * Handles the result of pinning or unpinning a conversation. On success it sets the matching
 * conversation's top flag, stores the flag in MMKV under the target id plus "istop", and sets the
 * model's queryDataFlag. It shows a toast unless the model's isFromTop is set. isFromTop is
 * cleared after every success.
 */
package com.bridedor.shiyu.core.ui.message.viewmodel

import com.bridedor.shiyu.manager.HuanViewModelManager
import com.bridedor.shiyu.utils.ToastUtils
import com.tencent.mmkv.MMKV
import io.rong.imlib.RongIMClient
import io.rong.imlib.RongIMClient.ResultCallback
import java.util.concurrent.CopyOnWriteArrayList

class SetConversationTopCallback(
    private val targetId: String,
    private val top: Boolean,
    private val model: MessageViewModel
) : ResultCallback<Boolean>() {

    override fun onSuccess(p0: Boolean?) {
        val list = HuanViewModelManager.huanQueViewModel.conversationListData.value
            ?: return
        // The copy holds the same item objects, so setting isTop changes the conversation in the
        // shared list too.
        val tempList = CopyOnWriteArrayList(list)
        val indexItem = tempList.find {
            it.conversation.targetId == targetId
        }
        val indexConversation = indexItem?.conversation
        indexConversation?.isTop = top
        if (top) {
            MMKV.defaultMMKV().encode(targetId + "istop", true)
            if (indexItem != null) {
                tempList.remove(indexItem)
                tempList.add(0, indexItem)
                // When pinning, the flag is set only if the conversation was found; unpinning sets
                // it regardless.
                model.queryDataFlag.value = true
            }
            if (!model.isFromTop) {
                ToastUtils.show("已置顶")
            }
            model.isFromTop = false
        } else {
            MMKV.defaultMMKV().encode(targetId + "istop", false)
            if (!model.isFromTop) {
                ToastUtils.show("已取消置顶")
            }
            model.queryDataFlag.value = true
            model.isFromTop = false
        }
    }

    override fun onError(p0: RongIMClient.ErrorCode?) {
    }
}
