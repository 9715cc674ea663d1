/*
 * Notice callback that opens the system notification settings for MainActivity, expecting the
 * result under NOTIFICATION_REQUEST_CODE.
 */
package com.bridedor.shiyu.ui.main

import android.text.TextUtils
import com.bridedor.shiyu.constant.BusiConstant
import com.bridedor.shiyu.core.ui.dialog.NoticeFragment
import com.bridedor.shiyu.helper.reportCrash
import com.bridedor.shiyu.utils.ForceUtils
import com.bridedor.shiyu.utils.NotificationUtils

class NoticeSettingsCall(private val activity: MainActivity) : NoticeFragment.NoticeCall {

    override fun openNotice() {
        val intent = NotificationUtils.gotoNotificationSetting(activity)
        // Starts nothing unless the intent has a non-empty action and ForceUtils.activityMatch
        // accepts it.
        if (!TextUtils.isEmpty(intent.action) && ForceUtils.activityMatch(intent)) {
            try {
                activity.startActivityForResult(intent, BusiConstant.NOTIFICATION_REQUEST_CODE)
            } catch (e: Exception) {
                // A failed launch is reported through reportCrash instead of crashing the app.
                reportCrash("跳转通知页失败",e)
            }
        }
    }
}
