package com.bridedor.shiyu.utils

import android.app.Application
import android.content.Context
import android.content.SharedPreferences

/**
 * 应用级的 SharedPreferences（设备、渠道、隐私同意等与登录用户无关的数据）。使用前须先 init(app)。
 */
object SharedPreferencesUtils {

    private lateinit var sp: SharedPreferences

    /** init 时记下的 Application，供不依赖 Activity 的工具类取 Context */
    lateinit var app: Application
        private set

    fun init(app: Application) {
        this.app = app
        sp = app.getSharedPreferences("app_config", Context.MODE_PRIVATE)
    }

    fun getString(key: String, default: String): String = sp.getString(key, default) ?: default

    fun commitString(key: String, value: String?) {
        sp.edit().putString(key, value).commit()
    }

    fun getBoolean(key: String, default: Boolean): Boolean = sp.getBoolean(key, default)

    fun commitBoolean(key: String, value: Boolean) {
        sp.edit().putBoolean(key, value).commit()
    }

    fun getLong(key: String, default: Long): Long = sp.getLong(key, default)

    fun commitLong(key: String, value: Long) {
        sp.edit().putLong(key, value).commit()
    }
}
