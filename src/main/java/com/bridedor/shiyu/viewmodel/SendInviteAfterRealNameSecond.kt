/*
 * When invoked, asks the manager's shared HuanQueViewModel to query and message targetId, using
 * the RealNameAndRealPerson type.
 */
package com.bridedor.shiyu.viewmodel

import com.bridedor.shiyu.manager.HuanViewModelManager

internal class SendInviteAfterRealNameSecond(private val targetId: Long) : () -> Unit {
    override fun invoke() {
        HuanViewModelManager.getHuanQueViewModel().queryInfoAndSendMessage(targetId,"RealNameAndRealPerson")
    }
}
