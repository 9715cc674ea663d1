/*
 * Click handler for the two verification entries: index 0 checks realName, any other index checks
 * realPerson. AppHelper.openTouch runs only when the matching flag is the string "False".
 */
package com.bridedor.shiyu.ui.main

import android.view.View
import com.bridedor.shiyu.bean.beans.UserDetailInfo
import com.bridedor.shiyu.helper.AppHelper

internal class MineVerifyClick constructor(
    private val index: Int,
    private val info: UserDetailInfo
) : Function1<View, Unit> {
    override operator fun invoke(it: View) {
        if (index == 0) {
            if (info.baseInfoVO.realName == "False") {
                AppHelper.openTouch("RealName")
            }
        } else if (info.baseInfoVO.realPerson == "False") {
            AppHelper.openTouch("RealHead")
        }
    }
}
