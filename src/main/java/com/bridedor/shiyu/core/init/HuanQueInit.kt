/*
 * A process-wide singleton that forwards app startup to CommonInit, either as a plain call or as a
 * suspend call. Both entry points store the Application before the process check, so mContext is
 * set even where CommonInit is skipped.
 */
package com.bridedor.shiyu.core.init

import android.app.Application
import com.bridedor.shiyu.helper.AppHelper
import com.bridedor.shiyu.init.CommonInit

class HuanQueInit private constructor() {

    private lateinit var mContext: Application
    var debug = false

    companion object {
        @Volatile
        private var singleton: HuanQueInit? = null
        fun getInstance(): HuanQueInit {
            if (singleton == null) {
                synchronized(HuanQueInit::class.java) {
                    if (singleton == null) {
                        singleton = HuanQueInit()
                    }
                }
            }
            return singleton!!
        }
    }

    fun init(application: Application) {
        mContext = application
        // CommonInit runs only in the main process.
        if (AppHelper.isMainProcess(application)) {
            CommonInit.getInstance().init(application)
        }
    }

    suspend fun initWithCoroutine(application: Application) {
        mContext = application
        if (AppHelper.isMainProcess(application)) {
            CommonInit.getInstance().initWithCoroutines(application)
        }
    }
}
