/*
 * Opens the system app-details settings page for this app, starting from the current activity.
 */
package com.bridedor.shiyu.manager

import android.content.Intent
import android.net.Uri
import com.bridedor.shiyu.init.CommonInit

internal val CallMatchOpenSettingsAction: () -> Unit = {
    val intent = Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
    val uri = Uri.parse("package:${CommonInit.instance.currentActivity!!.packageName}")
    intent.data = uri
    CommonInit.instance.currentActivity!!.startActivity(intent)
}
