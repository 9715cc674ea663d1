// Stand-in for AMap location's AMapLocationClient: there is no positioning on this host; a fix comes only from testLocation (set by a test), else the answer is "location off" (errorCode 12), on the main thread.
package com.amap.api.location

import android.content.Context
import android.os.Handler
import android.os.Looper

class AMapLocationClient(context: Context?) {
    private val main = Handler(Looper.getMainLooper())
    private val listeners = ArrayList<AMapLocationListener>()

    fun setLocationListener(listener: AMapLocationListener) {
        listeners.add(listener)
    }

    fun unRegisterLocationListener(listener: AMapLocationListener) {
        listeners.remove(listener)
    }

    fun startLocation() {
        main.post {
            val fix = testLocation ?: AMapLocation(errorCode = AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION)
            listeners.toList().forEach { it.onLocationChanged(fix) }
        }
    }

    fun stopLocation() {
        main.removeCallbacksAndMessages(null)
    }

    fun onDestroy() {
        stopLocation()
        listeners.clear()
    }

    companion object {
        /** The location every client reports; null = no location. */
        @Volatile
        @JvmStatic
        var testLocation: AMapLocation? = null

        @JvmStatic
        fun updatePrivacyShow(context: Context?, isContains: Boolean, isShow: Boolean) {}

        @JvmStatic
        fun updatePrivacyAgree(context: Context?, isAgree: Boolean) {}
    }
}
