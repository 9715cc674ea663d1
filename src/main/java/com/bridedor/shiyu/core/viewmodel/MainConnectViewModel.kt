/*
 * Runs two separate location requests through LocationService, and each one has its own listener.
 * The main request is started by startLocation and stops after its first callback. It posts the
 * fix, or null on failure, to locationTag and sets hasLocation. The refresh request does not touch
 * locationTag. Both listeners cache the fix in MMKV under "locationMap" and upload it through
 * saveLocation. saveLocation skips uploads while hasLocation is true and allows at most one upload
 * per 2000 ms. onCleared unregisters and destroys both services.
 */
package com.bridedor.shiyu.core.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationListener
import com.bridedor.maplib.LocationService
import com.bridedor.shiyu.bean.beans.EldHomeInfo
import com.bridedor.shiyu.bean.forms.SaveLocationForm
import com.bridedor.shiyu.init.CommonInit
import com.bridedor.shiyu.net.Requests
import com.bridedor.shiyu.net.services.HomeService
import com.bridedor.shiyu.net.services.UserService
import com.bridedor.shiyu.suger.dataConvert
import com.bridedor.shiyu.suger.request
import com.bridedor.shiyu.viewmodel.BaseViewModel
import com.tencent.mmkv.MMKV

import kotlinx.coroutines.launch

class MainConnectViewModel : BaseViewModel() {
    private val userService by lazy {
        Requests.create(UserService::class.java)
    }
    private val homeService by lazy {
        Requests.create(HomeService::class.java)
    }
    val webpTypeData by lazy {
        MutableLiveData<String>()
    }
    val saveFilterResult by lazy {
        MutableLiveData<Boolean>()
    }
    val showFilterGuide by lazy {
        MutableLiveData<Boolean>()
    }
    val locationTag by lazy {
        MutableLiveData<AMapLocation?>()
    }
    val homeInfo by lazy {
        MutableLiveData<EldHomeInfo?>()
    }

    /**
     * Uses the second service, whose listener uploads the fix without posting to locationTag or
     * keeping hasLocation changed.
     */
    fun refreshLocation() {
        mLocationServiceRefresh.start()
    }

    /**
     * 是否已获取定位
     */
    var hasLocation = false

    /**
     * 开始定位流程
     */
    fun startLocation() {
        // Cleared so that the next main fix can be uploaded, because saveLocation returns early
        // while this flag is true.
        hasLocation = false
        // Stopping first makes a call made during a running request restart it.
        stopLocation()
        mLocationService.start()
    }

    /**
     * 停止定位
     */
    fun stopLocation() {
        mLocationService.stop()
    }

    fun stopRefreshLocation() {
        mLocationServiceRefresh.stop()
    }

    override fun onCleared() {
        super.onCleared()
        mLocationService.unregisterListener(mLocationListener)
        mLocationService.destroyLocation()
        mLocationServiceRefresh.unregisterListener(mLocationListenerRefresh)
        mLocationServiceRefresh.destroyLocation()
    }

    fun saveLocation(location: AMapLocation, form: SaveLocationForm) {
        val currentTime = System.currentTimeMillis()
        // The first call always passes the time check because lastSaveLocationTime starts at 0. If
        // the last upload was at 10000 ms, a fix at 11500 gives a gap of 1500, which is under
        // 2000, so it is dropped; a fix at 12000 goes through.
        if (hasLocation || currentTime - lastSaveLocationTime < 2000) {
            return
        }
        // Set before the request is launched, so the 2000 ms window counts from the attempt
        // whatever the request's outcome.
        lastSaveLocationTime = currentTime

        viewModelScope.launch {
            request {
                userService.saveLocation(form).dataConvert()
            }
        }
    }

    fun queryEldInfo() {
        viewModelScope.launch {
            request {
                val info = homeService.eldHomeInfo().dataConvert()
                homeInfo.value = info
            }
        }
    }

    private var lastSaveLocationTime = 0L

    /**
     * Stops itself first, so each startLocation delivers one fix. On failure it posts null so
     * observers see that the attempt ended.
     */
    private var mLocationListener = AMapLocationListener { aMapLocation ->
        stopLocation()
        if (aMapLocation == null || aMapLocation.errorCode != 0) {
            locationTag.value = null
            return@AMapLocationListener
        }
        MMKV.defaultMMKV().encode("locationMap", aMapLocation)
        val form = SaveLocationForm(
            aMapLocation.latitude.toString(),
            aMapLocation.longitude.toString(),
            aMapLocation.city ?: "",
            aMapLocation.province,
            aMapLocation.district,
        )
        // Must run before hasLocation becomes true, or the guard in saveLocation would drop this
        // upload.
        saveLocation(aMapLocation, form)
        hasLocation = true
        locationTag.value = aMapLocation
    }
    private var mLocationListenerRefresh = AMapLocationListener { aMapLocation ->
        stopRefreshLocation()
        if (aMapLocation == null || aMapLocation.errorCode != 0) {
            return@AMapLocationListener
        }
        MMKV.defaultMMKV().encode("locationMap", aMapLocation)
        val form = SaveLocationForm(
            aMapLocation.latitude.toString(),
            aMapLocation.longitude.toString(),
            aMapLocation.city ?: "",
            aMapLocation.province,
            aMapLocation.district,
        )
        // Clears the flag only for this call so the guard lets the refresh upload through (the
        // 2000 ms limit still applies), then restores it so the main flow's state is unchanged.
        val hadLocation = hasLocation
        hasLocation = false
        saveLocation(aMapLocation, form)
        hasLocation = hadLocation
    }
    /**
     * Lazy, so the service is built and its listener registered on first use.
     */
    private val mLocationService by lazy {
        LocationService(CommonInit.getInstance().app).apply {
            registerListener(mLocationListener)
        }
    }
    private val mLocationServiceRefresh by lazy {
        LocationService(CommonInit.getInstance().app).apply {
            registerListener(mLocationListenerRefresh)
        }
    }
}
