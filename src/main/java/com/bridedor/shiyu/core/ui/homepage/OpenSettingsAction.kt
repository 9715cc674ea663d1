/*
 * Opens this app's page in system settings so the user can grant permissions.
 */
package com.bridedor.shiyu.core.ui.homepage

import android.content.Intent
import android.net.Uri
import android.provider.Settings

/**
 * 存储权限说明框的“去设置”：打开本应用的系统设置页。
 */
internal class OpenSettingsAction(private val activity: EditInfoActivity) : () -> Unit {
    override fun invoke() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // The details screen is chosen by a "package:" URI carrying this app's package name.
        intent.data = Uri.parse("package:${activity.packageName}")
        activity.startActivity(intent)
    }
}
