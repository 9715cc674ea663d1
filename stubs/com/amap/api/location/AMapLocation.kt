// Stand-in for AMap location's AMapLocation: one location fix (errorCode 0) or the reason there is none.
package com.amap.api.location

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class AMapLocation(
    var latitude: Double = 0.0,
    var longitude: Double = 0.0,
    var province: String? = null,
    var city: String? = null,
    var district: String? = null,
    var address: String? = null,
    var errorCode: Int = 0
) : Parcelable {
    companion object {
        /** No location can be had: location is off / not permitted. */
        const val ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12
    }
}
