/*
 * Answers connectivity questions from the active network's capabilities. The system service is
 * looked up through SharedPreferencesUtils.app on every access, so each answer reflects the moment
 * of the call. The property and the three connected-checks all return the same value.
 */
package com.bridedor.shiyu.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.telephony.TelephonyManager

/**
 * 网络状态。
 */
object NetUtils {

    private val cm: ConnectivityManager
        get() = SharedPreferencesUtils.app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * With no active network this gives null, which every public check treats as offline.
     */
    private fun capabilities(): NetworkCapabilities? = cm.getNetworkCapabilities(cm.activeNetwork)

    fun isNetworkConnected(): Boolean =
        capabilities()?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true

    /**
     * JvmName keeps this getter from clashing with isNetworkConnected() on the JVM.
     */
    val isNetworkConnected: Boolean @JvmName("isNetworkConnectedValue") get() = isNetworkConnected()

    fun isNetConnected(): Boolean = isNetworkConnected()

    /** "WIFI" / "MOBILE"，无网络时为空串 */
    fun getNetworkType(): String {
        val c = capabilities() ?: return ""
        // When several transports are present Wi-Fi wins over cellular; Ethernet yields
        // "ETHERNET".
        return when {
            c.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "WIFI"
            c.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "MOBILE"
            c.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ETHERNET"
            else -> ""
        }
    }

    /** 运营商编号（MCC+MNC，如 46000），取不到时为空串 */
    val operatorId: String
        get() = runCatching {
            (SharedPreferencesUtils.app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).simOperator
        }.getOrNull().orEmpty()
}
