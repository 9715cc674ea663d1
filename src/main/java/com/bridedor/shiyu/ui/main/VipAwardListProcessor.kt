/*
 * Routes award list messages by type: VipDayAward lists go to EventBus subscribers, and all others
 * set the visitor refresh flag.
 */
package com.bridedor.shiyu.ui.main

import com.bridedor.shiyu.bean.beans.AwardDetailList
import com.bridedor.shiyu.manager.HuanViewModelManager
import com.bridedor.shiyu.message_dispatch.MessageProcessor
import org.greenrobot.eventbus.EventBus

class VipAwardListProcessor : MessageProcessor.CommonAwardListProcessor {
    override fun process(data: AwardDetailList) {
        if(data.msgType == "VipDayAward"){
            EventBus.getDefault().post(data)
        }else{
            // The list itself is not used here; only the flag is raised.
            HuanViewModelManager.getHuanQueViewModel().refreshVisitorFlag.setValue(
                true
            )
        }
    }
}
