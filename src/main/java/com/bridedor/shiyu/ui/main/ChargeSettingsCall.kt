/*
 * Notice callback for the reply-message dialog that takes the user from MainActivity to
 * ChargeSettingActivity through MainActivity.jump.
 */
package com.bridedor.shiyu.ui.main

import com.bridedor.shiyu.core.ui.dialog.ReplyMessageFragment
import com.bridedor.shiyu.core.ui.message.activity.ChargeSettingActivity

class ChargeSettingsCall(private val activity: MainActivity) : ReplyMessageFragment.NoticeCall {

    override fun openNotice() {
        activity?.jump(ChargeSettingActivity::class.java)
    }

}
