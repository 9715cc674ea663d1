/*
 * Callback that marks sId's red-packet message read unless data.redPacketCome is true (null counts
 * as not true); its Boolean argument is ignored.
 */
package com.bridedor.shiyu.core.ui.message.viewmodel

import com.bridedor.shiyu.bean.beans.FateMatchBean

class RedPacketReadAction(
    private val data: FateMatchBean,
    private val model: MessageViewModel,
    private val sId: String
) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        if (data.redPacketCome != true) {
            model.setRedMsgRead(sId)
        }
    }
}
