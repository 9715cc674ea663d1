package com.bridedor.shiyu.utils.device

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import android.telephony.TelephonyManager
import com.bridedor.shiyu.utils.SharedPreferencesUtils

object DeviceUtils {

    /** IMEI；Android 10 起普通应用取不到，此时为空串 */
    @SuppressLint("MissingPermission", "HardwareIds")
    fun getIMEI(): String = runCatching {
        @Suppress("DEPRECATION")
        (SharedPreferencesUtils.app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).deviceId
    }.getOrNull().orEmpty()

    /** ANDROID_ID */
    val udid: String
        @SuppressLint("HardwareIds")
        get() = Settings.Secure.getString(SharedPreferencesUtils.app.contentResolver, Settings.Secure.ANDROID_ID).orEmpty()
}
