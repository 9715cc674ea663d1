/*
 * Handles a chat-up message by showing a dialog built from it. It skips the dialog when a
 * young-user password is stored or when any call state is active. Before showing the dialog, it
 * posts a DismissDialog event on the default EventBus.
 */
package com.bridedor.shiyu.viewmodel

import androidx.appcompat.app.AppCompatActivity
import com.bridedor.shiyu.base.dialog.PredestinationDialog
import com.bridedor.shiyu.bean.beans.ChatUpMsgBean
import com.bridedor.shiyu.bean.events.DismissDialog
import com.bridedor.shiyu.init.CommonInit
import com.bridedor.shiyu.message_dispatch.MessageProcessor
import com.bridedor.shiyu.utils.SPUtils
import com.tencent.mmkv.MMKV
import org.greenrobot.eventbus.EventBus

class PredestinationTipProcessor:MessageProcessor.ChatUpMsgProcessor {
    /****
     * @description: 处理命运招呼逻辑
     */
    override fun process(data: ChatUpMsgBean) {
        /**
         防沉迷模式下，不显示此弹窗
         */
        if (SPUtils.getString("YoungPsd", "").isNotEmpty()) return
        // The cast runs before the call checks, so the current activity must be an
        // AppCompatActivity even when the dialog ends up skipped.
        val context = CommonInit.getInstance().currentActivity as AppCompatActivity
        /**
        任意一个通话模式中，就不再显示该弹窗
         */
        if(
            PhoneCallViewModel.isCallOnline()
            ||AnonymousVoiceViewModel.isAnonymousOnline()
            ||MMKV.defaultMMKV().decodeString("currentId", "")!=""
            ||MMKV.defaultMMKV().decodeBool("isPhoneInvite", false)){
            // A non-empty stored currentId or a true isPhoneInvite flag counts as a call in
            // progress, the same as the two view-model checks.
            return
        }
        // The event is posted only when the dialog will be shown, and before it is shown.
        EventBus.getDefault().post(DismissDialog())
        val mPredestinationDialog = PredestinationDialog.newInstance(data)
        mPredestinationDialog.show(
            context.supportFragmentManager,
            "mPredestinationDialog"
        )
    }
}
