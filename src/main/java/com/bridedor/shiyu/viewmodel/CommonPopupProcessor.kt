/*
 * Turns a pushed dialog message into a CommonDialogFragmentNew popup on the current activity. The
 * dialogtype value picks the callback pair. Any non-empty type other than "Normal" uses the "Two"
 * action objects. An empty type or "Normal" uses the "One" actions. Both branches pass the same
 * title, content, picture, button texts and mode, and both pass false for the same argument. Each
 * branch shows nothing when CommonInit has no current activity.
 */
package com.bridedor.shiyu.viewmodel

import com.bridedor.shiyu.base.dialog.CommonDialogFragmentNew
import com.bridedor.shiyu.bean.beans.CommonDialogMsgBean
import com.bridedor.shiyu.init.CommonInit
import com.bridedor.shiyu.message_dispatch.MessageProcessor

internal class CommonPopupProcessor : MessageProcessor.CommonPopupMsgProcessor {

    override fun process(data: CommonDialogMsgBean) {
        // An empty dialogtype fails isNotEmpty and so falls to the else branch, the same as
        // "Normal".
        if (data.dialogtype.isNotEmpty() && data.dialogtype != "Normal") {
            CommonInit.instance.currentActivity?.let {
                CommonDialogFragmentNew.create(
                    null,
                    data.title,
                    data.content,
                    data.pic,
                    null,
                    data.confirmBtnText,
                    data.cancelBtnText,
                    false,
                    CommonDialogFragmentNew.Callback(EmptyDialogActionTwo, TouchDialogActionTwo(data)),
                    data.mode
                ).show(it)
            }
        } else {
            // This is the "Normal" or empty-type path, which differs from the branch above only in
            // its callback pair.
            CommonInit.instance.currentActivity?.let {
                CommonDialogFragmentNew.create(
                    null,
                    data.title,
                    data.content,
                    data.pic,
                    null,
                    data.confirmBtnText,
                    data.cancelBtnText,
                    false,
                    CommonDialogFragmentNew.Callback(EmptyDialogActionOne, TouchDialogActionOne(data)),
                    data.mode
                ).show(it)
            }
        }
    }

}
