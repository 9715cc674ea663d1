/*
 * Keeps small local state in SPUtils: the last login phone number, the draft of a post being
 * published (stored as a Base64 Parcel), and a one-time flag for the home filter guide. The draft
 * and guide keys go through GlobalUtils.getKey, while the phone number key is used as it is.
 */
package com.bridedor.shiyu.helper

import android.os.Parcel
import android.util.Base64
import com.bridedor.shiyu.bean.beans.PublishDynamicCache
import com.bridedor.shiyu.utils.GlobalUtils
import com.bridedor.shiyu.utils.SPUtils

/**
 * 本地缓存：上次登录的手机号、发动态草稿、首页筛选引导是否已显示。
 */
object StorageHelper {

    fun setPhoneNumCache(phone: String) = SPUtils.commitString("PhoneNumCache", phone)

    fun getPhoneNumCache(): String = SPUtils.getString("PhoneNumCache", "")

    /** 当前用户的发动态草稿（Parcel 字节，Base64 存储） */
    fun setPubStateCache(cache: PublishDynamicCache) {
        // Parcels come from a pool, and this one is recycled in finally even when writing fails.
        val parcel = Parcel.obtain()
        try {
            parcel.writeParcelable(cache, 0)
            // The marshalled bytes are Base64 encoded without line breaks so they fit in a string
            // preference.
            SPUtils.commitString(GlobalUtils.getKey("PubStateCache"), Base64.encodeToString(parcel.marshall(), Base64.NO_WRAP))
        } finally {
            parcel.recycle()
        }
    }

    fun getPubStateCache(): PublishDynamicCache? {
        val data = SPUtils.getString(GlobalUtils.getKey("PubStateCache"), "")
        // An empty string means there is no draft, which is also what removePubStateCache writes.
        if (data.isEmpty()) return null
        val parcel = Parcel.obtain()
        return try {
            val bytes = Base64.decode(data, Base64.NO_WRAP)
            parcel.unmarshall(bytes, 0, bytes.size)
            // unmarshall leaves the read position at the end, so it must go back to 0 before
            // reading.
            parcel.setDataPosition(0)
            @Suppress("DEPRECATION")
            parcel.readParcelable(PublishDynamicCache::class.java.classLoader)
        } catch (e: Exception) {
            // Corrupt Base64, or a parcel that no longer matches the class, returns null instead
            // of throwing.
            null
        } finally {
            parcel.recycle()
        }
    }

    fun removePubStateCache() = SPUtils.commitString(GlobalUtils.getKey("PubStateCache"), "")

    /** 首页筛选引导只显示一次：第一次读到 true，之后为 false */
    val needGuideHomeFilter: Boolean
        get() {
            val key = GlobalUtils.getKey("HomeFilterGuided")
            // Reading this property stores the flag on the first read, so read it once per
            // decision.
            if (SPUtils.getBoolean(key, false)) return false
            SPUtils.commitBoolean(key, true)
            return true
        }
}
