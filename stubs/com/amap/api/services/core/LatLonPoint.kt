// Stand-in for AMap search's LatLonPoint.
package com.amap.api.services.core

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class LatLonPoint(val latitude: Double, val longitude: Double) : Parcelable
