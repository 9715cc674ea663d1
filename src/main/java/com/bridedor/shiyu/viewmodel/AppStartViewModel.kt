/*
 * Holds the device OAID, and whether fetching it has ended, as LiveData for startup screens.
 */
package com.bridedor.shiyu.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData

/**
 * 启动相关的共享状态：设备 OAID（MSA 回调线程上写入）
 */
class AppStartViewModel(application: Application) : BaseApplicationViewModel(application) {

    /** OAID 已取得（或取不到）时为 true */
    val oaidCreated = MutableLiveData<Boolean>()
    val oaid = MutableLiveData<String>()

    /**
     * postValue accepts calls from any thread; observers receive the value on the main thread.
     */
    fun setOaidCreated(created: Boolean) = oaidCreated.postValue(created)

    fun setOaid(value: String) = oaid.postValue(value)
}
