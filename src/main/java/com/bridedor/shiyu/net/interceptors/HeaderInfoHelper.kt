/*
 * Gathers device, app, channel and session details into a map of short header keys, which callers
 * can take as a map, as JSON, or as key=value pairs. It also keeps a table from request tid to AES
 * key, an RSA public key parsed once from a constant, and a helper that turns a JSON body into a
 * sorted, URL-encoded query string. Values are read fresh from their sources on every call, except
 * the public key.
 */
package com.bridedor.shiyu.net.interceptors

import android.os.Build
import android.text.TextUtils
import android.util.ArrayMap
import android.util.Log
import android.webkit.WebSettings
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSONObject
import com.bridedor.shiyu.common.BuildConfig
import com.bridedor.shiyu.helper.AppHelper
import com.bridedor.shiyu.helper.ChannelCodeHelper
import com.bridedor.shiyu.helper.StringHelper
import com.bridedor.shiyu.init.CommonInit
import com.bridedor.shiyu.interfaces.routerservice.IMSAService
import com.bridedor.shiyu.manager.GlobalDataPool
import com.bridedor.shiyu.utils.NetUtils
import com.bridedor.shiyu.utils.RSAUtils
import com.bridedor.shiyu.utils.SessionUtils
import com.bridedor.shiyu.utils.SharedPreferencesUtils
import com.bridedor.shiyu.utils.device.DeviceUtils
import com.kwai.monitor.payload.TurboHelper
import com.tencent.mmkv.MMKV
import java.net.URLEncoder
import java.security.PublicKey
import java.util.Collections
import java.util.Locale

object HeaderInfoHelper {
    /**
     * Maps a request tid to its AES key. putReqId overwrites any earlier key for the same tid.
     */
    private val requestIds = hashMapOf<String, String>()
    private var mEncryptedTag: Boolean? = null
    fun putReqId(tid: String, aesKey: String) {
        requestIds[tid] = aesKey
    }

    fun getReqKey(tid: String): String? = requestIds[tid]

    val encryptedTag: Boolean get() {
        if (mEncryptedTag == null) {
            mEncryptedTag = true
        }

        return mEncryptedTag!!
    }

    fun setEncryptedTag(tag: Boolean) {
        mEncryptedTag = true
        MMKV.defaultMMKV().encode("ENCRYPTED_TAG", true)
    }

    private const val RSA_PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC7roVPzrTviaqBRqN9AOpxrM4yE4eXl1+jZpXdwpfMdNJ2Ws1PXufZwdbjhWfDn0SBf+lnAfXw/42bq6GJb1wKANw1cXY4GBhviLLhIzFYCr4Oyf+ckpRfURc72FKVmNDqeZjuecKQCZOGXmpvdr2xoEc4NhcFQv7+BqoRbNXxtQIDAQAB"
    /**
     * Parsed once when the object is first used. Because it is a var, other code can replace it.
     */
    var publicKey: PublicKey = RSAUtils.getPublicKey(RSA_PUBLIC_KEY)

    /**
     * Returns true for null or an empty string. A string of spaces counts as not empty.
     */
    fun isWebEmpty(str: String?) = str?.let { it.length == 0 } ?: true

    // Builds a key-sorted, URL-encoded query string from the JSON body, skipping empty values
    fun parseBodyString(bodyString: String): String {
        // Parsing fails on text that is not a JSON object. Example: {"b":"x y","a":"1","c":""}
        // gives a=1&b=x%20y.
        if (bodyString.isBlank()) {
            return ""
        }
        val jsonObject = JSONObject.parseObject(bodyString)
        var query: String = ""
        val keySet = ArrayList<String>(jsonObject.keys)
        Collections.sort(keySet)
        keySet.forEach { key ->
            val string = jsonObject.getString(key)
            if (isWebEmpty(string)) {
                return@forEach
            }

            val encode = URLEncoder.encode(string, "UTF-8")
            // URLEncoder turns spaces into '+', so those become %20. A literal '+' is already
            // encoded as %2B, so it is not affected.
            val item = "$key=${encode.replace("+", "%20")}"

            query = if ("" == query) {
                item
            } else {
                "$query&$item"
            }

        }

        return query
    }

    /**
     * Keys appear only when their value is present, except t, p, h, a, i, v and u, which are
     * always set.
     */
    fun getMobileDeviceInfo(): Map<String, String> {
        val header = ArrayMap<String, String>()
        header["t"] = "A"

        if (SessionUtils.getSessionId().isNotEmpty()) {
            header["s"] = SessionUtils.getSessionId()
        }
        header["p"] = AppHelper.getAppFlavor()
        header["h"] = System.currentTimeMillis().toString()
        // In SDK mode, a is fixed to B and no c is added. Otherwise a TurboHelper channel is used
        // with a cid- prefix, and the inner channel is the fallback when that is empty.
        if (CommonInit.getInstance().inSDK) {
            header["a"] = "B"
        } else {
            header["a"] = CommonInit.getInstance().ptStatus
            if (TurboHelper.getChannel(CommonInit.getInstance().context).isNullOrEmpty()) {
                val innerChannel = ChannelCodeHelper.getInnerChannel()
                if (!innerChannel.isNullOrBlank()) {
                    header["c"] = innerChannel
                }
            } else {
                header["c"] = "cid-" + TurboHelper.getChannel(CommonInit.getInstance().context)
            }

        }
        // The external channel is added in both modes, whenever it is not blank.
        val externalChannel = ChannelCodeHelper.getExternalChannel()

        if (!externalChannel.isBlank()) {
            header["e"] = externalChannel
        }

        val imei = DeviceUtils.getIMEI()
        if (imei.isNotEmpty()) {
            header["x"] = imei
        }
        val uuid: String = SharedPreferencesUtils.getString("UUID", "")!!.toUpperCase(Locale.getDefault())
        // If the stored UUID is empty or matches either of the two fixed values, a random
        // 32-character id from CommonInit is sent instead.
        if (!uuid.isNotEmpty() || uuid == "9F89C84A559F573636A47FF8DAED0D33" || uuid == "10EAB6008D5642CF42ABD2AA41F847CB") {
            Log.e("设备ID为空", CommonInit.getInstance().getRandomDeviece(32))
            header["i"] = CommonInit.getInstance().getRandomDeviece(32)
        } else {
            Log.e("设备ID不为空", uuid)
            header["i"] = uuid
        }

        if (GlobalDataPool.mAndroidId.isNotEmpty()) {
            header["aid"] = GlobalDataPool.mAndroidId
        }
        val imsi = GlobalDataPool.mOperatorId
        val provider: String

        // The operator id is matched by prefix to the one-letter codes M, U or T. Any other prefix
        // gives no r header.
        provider = if (imsi.startsWith("46000") || imsi.startsWith("46002") || imsi.startsWith("46007")) {
            "M"
        } else if (imsi.startsWith("46001") || imsi.startsWith("46006")) {
            "U"
        } else if (imsi.startsWith("46003")) {
            "T"
        } else {
            ""
        }

        if (provider.isNotEmpty()) {
            header["r"] = provider
        }
        val networkType = NetUtils.getNetworkType()
        if (!TextUtils.isEmpty(networkType)) {
            header["n"] = networkType
        }
        // For example, version name 1.2.3 with build number 45 gives 1.2.3.45.
        header["v"] = AppHelper.getAppVersionName() + "." + BuildConfig.BUILD_NUMBER
        if (Build.VERSION.RELEASE.isNotEmpty()) {
            header["o"] = Build.VERSION.RELEASE
        }
        if (Build.MANUFACTURER.isNotEmpty()) {
            // The manufacturer is URL-encoded, while the model is passed through
            // StringHelper.getValidUA.
            header["d"] = URLEncoder.encode(Build.MANUFACTURER, "UTF-8")
        }
        if (Build.MODEL.isNotEmpty()) {
            header["m"] = StringHelper.getValidUA(Build.MODEL)
        }
        var oaid: String? = null
        // The OAID is used only when the ARouter path resolves to an IMSAService. Otherwise, or
        // when it returns empty, the honorId stored in MMKV is the fallback. If both are empty, w
        // is left out.
        val msaService = ARouter.getInstance().build("/msa_service/service/MSAService").navigation()
        if (msaService != null && msaService is IMSAService) {
            oaid = msaService.getOaid()
        }
        val honorId = MMKV.defaultMMKV().decodeString("honorId", "")
        if (!oaid.isNullOrEmpty()) {
            header["w"] = oaid
        } else if (!honorId.isNullOrEmpty()) {
            header["w"] = honorId
        }

        // u is always present, but it is empty when getUserAgent fails.
        header["u"] = URLEncoder.encode(getUserAgent(), "utf-8")
        return header
    }

    /**
     * WebSettings can throw here. The exception is printed and an empty string is returned instead
     * of failing header building.
     */
    private fun getUserAgent(): String {
        return try {
            WebSettings.getDefaultUserAgent(CommonInit.getInstance().context)
        } catch (error: Exception) {
            error.printStackTrace()
            ""
        }
    }

    /**
     * The non-JSON form joins entries as k=v&k=v in the map's iteration order. It adds no further
     * encoding beyond what getMobileDeviceInfo already applied.
     */
    fun getMobileDeviceInfoToJson(isToJson: Boolean = true): String {
        val header = getMobileDeviceInfo()
        return if (isToJson) {
            JSONObject.toJSONString(header)
        } else {
            val header2 = StringBuilder()
            header.entries.forEach { entry ->
                if (header2.isEmpty()) {
                    header2.append(entry.key + "=" + entry.value)
                } else {
                    header2.append("&" + entry.key + "=" + entry.value)
                }
            }

            header2.toString()
        }
    }
}
