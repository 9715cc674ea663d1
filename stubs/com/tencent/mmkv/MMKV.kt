// Stand-in for MMKV (com.tencent.mmkv), whose AAR holds only native code: a key-value store kept in SharedPreferences.
package com.tencent.mmkv

import android.content.Context
import android.content.SharedPreferences
import android.os.Parcel
import android.os.Parcelable
import android.util.Base64

/** Reads as SharedPreferences too. A value read as another type than it was written gives the default. */
class MMKV private constructor(private val prefs: SharedPreferences) : SharedPreferences by prefs {

    fun encode(key: String, value: Boolean) = put { putBoolean(key, value) }
    fun encode(key: String, value: Int) = put { putInt(key, value) }
    fun encode(key: String, value: Long) = put { putLong(key, value) }
    fun encode(key: String, value: String?) = put { if (value == null) remove(key) else putString(key, value) }

    /** Kept as the Base64 of the marshalled parcel. */
    fun encode(key: String, value: Parcelable?) = put {
        if (value == null) {
            remove(key)
        } else {
            val parcel = Parcel.obtain()
            try {
                parcel.writeParcelable(value, 0)
                putString(key, Base64.encodeToString(parcel.marshall(), Base64.NO_WRAP))
            } finally {
                parcel.recycle()
            }
        }
    }

    fun decodeBool(key: String, defaultValue: Boolean = false) = read(defaultValue) { getBoolean(key, defaultValue) }
    fun decodeInt(key: String, defaultValue: Int = 0) = read(defaultValue) { getInt(key, defaultValue) }
    fun decodeLong(key: String, defaultValue: Long = 0L) = read(defaultValue) { getLong(key, defaultValue) }
    fun decodeString(key: String, defaultValue: String? = null): String? = read(defaultValue) { getString(key, defaultValue) }

    fun <T : Parcelable> decodeParcelable(key: String, tClass: Class<T>): T? = read(null) {
        val bytes = Base64.decode(getString(key, null) ?: return@read null, Base64.NO_WRAP)
        val parcel = Parcel.obtain()
        try {
            parcel.unmarshall(bytes, 0, bytes.size)
            parcel.setDataPosition(0)
            tClass.cast(parcel.readParcelable(tClass.classLoader))
        } finally {
            parcel.recycle()
        }
    }

    private inline fun put(block: SharedPreferences.Editor.() -> Unit): Boolean {
        prefs.edit().apply(block).apply()
        return true
    }

    private inline fun <T> read(defaultValue: T, block: SharedPreferences.() -> T): T =
        try {
            prefs.block()
        } catch (e: RuntimeException) {
            defaultValue
        }

    companion object {
        private var context: Context? = null
        private var default: MMKV? = null

        /** Returns the folder the values live under (here the app's shared_prefs). */
        @JvmStatic
        fun initialize(context: Context): String {
            this.context = context.applicationContext ?: context
            return context.filesDir.parent + "/shared_prefs"
        }

        @JvmStatic
        @Synchronized
        fun defaultMMKV(): MMKV {
            val c = context ?: throw IllegalStateException("You should Call MMKV.initialize() first.")
            return default ?: MMKV(c.getSharedPreferences("mmkv.default", Context.MODE_PRIVATE)).also { default = it }
        }
    }
}
