/*
 * Wraps one AMapLocationClient built from the given context: the listener is set on that client,
 * start() and stop() switch location updates on and off, and destroyLocation() ends with the
 * client's onDestroy.
 */
package com.bridedor.maplib

import android.content.Context
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationListener

/**
 * 定位服务：包一层高德定位 client，监听者在 start() 之后收到定位结果。
 */
class LocationService(context: Context) {
    private val client = AMapLocationClient(context)

    fun registerListener(listener: AMapLocationListener) {
        client.setLocationListener(listener)
    }

    fun unregisterListener(listener: AMapLocationListener) {
        client.unRegisterLocationListener(listener)
    }

    fun start() {
        client.startLocation()
    }

    fun stop() {
        client.stopLocation()
    }

    fun destroyLocation() {
        client.onDestroy()
    }
}
