/*
 * Checks whether the app may post notifications and builds, without starting, an intent to its
 * notification settings page. The package name goes under both the standard extra and app_package,
 * alongside app_uid.
 */
package com.bridedor.shiyu.utils

import android.content.Context
import android.content.Intent
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat

object NotificationUtils {

    fun areNotificationsEnabled(context: Context): Boolean =
        NotificationManagerCompat.from(context).areNotificationsEnabled()

    /** 本应用通知设置页的 Intent（由调用方打开） */
    fun gotoNotificationSetting(context: Context): Intent =
        Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
            .putExtra("app_package", context.packageName)
            .putExtra("app_uid", context.applicationInfo.uid)
}
