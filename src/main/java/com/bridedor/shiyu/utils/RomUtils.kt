/*
 * Identifies the device's vendor system by reading vendor-specific system properties through the
 * getprop command, and caches the name and version found for the life of the process. The first
 * call to check, name or version runs the probe once; later calls only compare against the cached
 * name. Probe order settles ties: MIUI, EMUI, OPPO, VIVO and Smartisan properties come first, then
 * a Flyme marker in Build.DISPLAY, and finally the uppercased manufacturer with version "unknown".
 */
package com.bridedor.shiyu.utils

import android.os.Build
import android.text.TextUtils
import android.util.Log

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.util.Locale

/**
 * 品牌Utils
 *
 */
object RomUtils {

    private const val KEY_VERSION_MIUI = "ro.miui.ui.version.name"
    private const val KEY_VERSION_EMUI = "ro.build.version.emui"
    private const val KEY_VERSION_OPPO = "ro.build.version.opporom"
    private const val KEY_VERSION_SMARTISAN = "ro.smartisan.version"
    private const val KEY_VERSION_VIVO = "ro.vivo.os.version"

    private const val TAG = "Rom"

    const val ROM_MIUI = "MIUI"
    const val ROM_EMUI = "EMUI"
    const val ROM_VIVO = "VIVO"
    const val ROM_OPPO = "OPPO"
    const val ROM_QIKU = "QIKU"
    const val ROM_SMARTISAN = "SMARTISAN"
    const val ROM_FLYME = "FLYME"

    /**
     * Both stay null until the first probe; once sName is set the probe never runs again, whatever
     * rom argument is passed later.
     */
    private var sName: String? = null
    private var sVersion: String? = null

    val isEmui: Boolean
        get() = check(ROM_EMUI)

    val isMiui: Boolean
        get() = check(ROM_MIUI)

    val isVivo: Boolean
        get() = check(ROM_VIVO)

    val isOppo: Boolean
        get() = check(ROM_OPPO)

    val isFlyme: Boolean
        get() = check(ROM_FLYME)

    /**
     * Also matches a manufacturer that uppercases to "360", because the fallback branch stores
     * Build.MANUFACTURER as the name.
     */
    val is360: Boolean
        get() = check(ROM_QIKU) || check("360")

    val isSmartisan: Boolean
        get() = check(ROM_SMARTISAN)

    val name: String?
        get() {
            if (sName == null) {
                // The argument is irrelevant here; check is called only to fill the cache.
                check("")
            }
            return sName
        }

    val version: String?
        get() {
            if (sVersion == null) {
                check("")
            }
            return sVersion
        }

    fun check(rom: String): Boolean {
        if (sName != null) {
            return sName == rom
        }

        // Each probe overwrites sVersion, so after a miss it holds the next property's value; a
        // null or empty result from getProp counts as a miss.
        sVersion = getProp(KEY_VERSION_MIUI)
        if (!TextUtils.isEmpty(sVersion)) {
            sName = ROM_MIUI
        } else {
            sVersion = getProp(KEY_VERSION_EMUI)
            if (!TextUtils.isEmpty(sVersion)) {
                sName = ROM_EMUI
            } else {
                sVersion = getProp(KEY_VERSION_OPPO)
                if (!TextUtils.isEmpty(sVersion)) {
                    sName = ROM_OPPO
                } else {
                    sVersion = getProp(KEY_VERSION_VIVO)
                    if (!TextUtils.isEmpty(sVersion)) {
                        sName = ROM_VIVO
                    } else {
                        sVersion = getProp(KEY_VERSION_SMARTISAN)
                        if (!TextUtils.isEmpty(sVersion)) {
                            sName = ROM_SMARTISAN
                        } else {
                            sVersion = Build.DISPLAY
                            // The display string is compared in upper case, so "flyme" in any case
                            // matches, and the display string itself becomes the version.
                            if (sVersion!!.uppercase(Locale.getDefault()).contains(ROM_FLYME)) {
                                sName = ROM_FLYME
                            } else {
                                sVersion = "unknown"
                                // Example: with no matching property and a manufacturer of
                                // "samsung", name becomes SAMSUNG, which none of the isXxx getters
                                // match, and version becomes "unknown".
                                sName = Build.MANUFACTURER.uppercase(Locale.getDefault())
                            }
                        }
                    }
                }
            }
        }
        return sName == rom
    }

    fun getProp(name: String): String? {
        var input: BufferedReader? = null
        try {
            // Starts a shell process on every call and returns only the first line of its output;
            // the result is null on an IOException or when the process prints nothing.
            val p = Runtime.getRuntime().exec("getprop $name")
            input = BufferedReader(InputStreamReader(p.inputStream), 1024)
            val line = input.readLine()
            input.close()
            return line
        } catch (ex: IOException) {
            Log.e(TAG, "Unable to read prop $name", ex)
            return null
        } finally {
            try {
                // Covers the exception path, where the close inside try was never reached.
                input?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }
}
