/*
 * A dialog callback that, when invoked, opens the touch target named by the message's touch type
 * and value.
 */
package com.bridedor.shiyu.viewmodel

import com.bridedor.shiyu.bean.beans.CommonDialogMsgBean
import com.bridedor.shiyu.helper.AppHelper

class TouchDialogActionTwo(
    private val data: CommonDialogMsgBean
):()->Unit{
    override fun invoke() {
        AppHelper.openTouch(data.touchType,data.touchValue)
    }
}
