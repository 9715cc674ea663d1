package com.bridedor.shiyu.utils

import android.util.Log
import java.util.logging.Logger

/**
 * 日志：logcat 输出，getLogger 给各模块按名字取 java.util.logging 的 Logger。
 */
object ULog {

    private const val TAG = "ULog"

    fun getLogger(name: String): Logger = Logger.getLogger(name)

    fun i(msg: String) {
        Log.i(TAG, msg)
    }

    fun d(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    fun e(tag: String, msg: String) {
        Log.e(tag, msg)
    }
}
