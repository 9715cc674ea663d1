/*
 * Shows a common top dialog for a notice unless the notice is more than two minutes old.
 */
package com.bridedor.shiyu.viewmodel

import com.bridedor.shiyu.bean.message.TopPushCommonBean
import com.bridedor.shiyu.manager.TopDialogManager
import com.bridedor.shiyu.message_dispatch.MessageProcessor

class TopPushCommonProcessor :MessageProcessor.CommonNoticeProcessor{
    /****
     * @description: 处理通用顶部消息
     */
    override fun process(data: TopPushCommonBean) {
        // 如果超过2分钟，直接忽略
        if (System.currentTimeMillis()-data.msgTime>2*60*1000){
            // Ages are in milliseconds. A notice 120,001 ms old is dropped, while one exactly
            // 120,000 ms old is still shown.
            return
        }
        TopDialogManager.showCommonTopDialog(data)
    }
}
