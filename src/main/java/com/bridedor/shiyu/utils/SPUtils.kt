/*
 * Reads and writes settings in a private preferences file named sp_settings, opened once on first
 * use through SharedPreferencesUtils.app.
 */
package com.bridedor.shiyu.utils

import android.content.Context
import android.content.SharedPreferences

/**
 * 业务设置的 SharedPreferences（青少年密码、消息震动、美颜参数、草稿等）。
 */
object SPUtils {

    private val sp: SharedPreferences by lazy {
        SharedPreferencesUtils.app.getSharedPreferences("sp_settings", Context.MODE_PRIVATE)
    }

    /**
     * A stored null also falls back to default.
     */
    fun getString(key: String, default: String): String = sp.getString(key, default) ?: default

    fun commitString(key: String, value: String) {
        // commit writes to disk synchronously and blocks the caller. Its success flag is discarded
        // here and in every other commit method.
        sp.edit().putString(key, value).commit()
    }

    fun getInt(key: String, default: Int): Int = sp.getInt(key, default)

    fun commitInt(key: String, value: Int) {
        sp.edit().putInt(key, value).commit()
    }

    fun getFloat(key: String, default: Float): Float = sp.getFloat(key, default)

    fun commitFloat(key: String, value: Float) {
        sp.edit().putFloat(key, value).commit()
    }

    fun getBoolean(key: String, default: Boolean): Boolean = sp.getBoolean(key, default)

    fun commitBoolean(key: String, value: Boolean) {
        sp.edit().putBoolean(key, value).commit()
    }

    fun commitLong(key: String, value: Long) {
        sp.edit().putLong(key, value).commit()
    }
}
