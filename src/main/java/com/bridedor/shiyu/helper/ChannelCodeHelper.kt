/*
 * Stores channel codes in shared preferences and decides which one to report. saveWakeParams takes
 * hqChannelCode from a JSON extra, falling back to the given channel code. It stores the result as
 * the active channel and also records a numeric pid or muid found in it. getExternalChannel
 * prefers the active value, then channelParam, then channelCode, and caches the result in memory.
 * getInnerChannel looks up app metadata, then the router-provided MSA service. getChannel returns
 * the external value when it is non-empty and the inner one otherwise.
 */
package com.bridedor.shiyu.helper

import com.alibaba.android.arouter.launcher.ARouter
import com.bridedor.shiyu.interfaces.routerservice.IMSAService
import com.bridedor.shiyu.utils.GlobalUtils
import com.bridedor.shiyu.utils.JsonUtil
import com.bridedor.shiyu.utils.SPUtils
import com.bridedor.shiyu.utils.SharedPreferencesUtils
import com.bridedor.shiyu.utils.ULog
import java.util.logging.Logger

object ChannelCodeHelper {
    val logger: Logger = ULog.getLogger("ChannelHelper")
    private const val CHANNELCODE = "channelCode"
    private const val CHANNELPARAM = "channelParam"
    private const val CHANNELACTIVE = "channelActive"
    const val NEEDINSTALL = "needInstall" // 首次安装
    const val HqChannelCode = "hqChannelCode"
    const val H5UID = "h5Uid"
    const val H5SID = "h5Sid"
    const val H5PID = "h5Pid"
    const val H5MUID = "h5MUid"

    /**
     * Example: with extra {"hqChannelCode":"a"} and channelCode "b", "a" is stored; if the extra
     * has no string hqChannelCode, "b" is stored; if both are blank, an empty string is stored.
     */
    fun saveWakeParams(channelCode: String, extra: String) {


        var hqChannelCode = ""
        JsonUtil.toJsonMap(extra)?.also {
            hqChannelCode = it[HqChannelCode] as? String ?: ""
        }
        setChannelActive(
            hqChannelCode.ifBlank {
            channelCode.takeIf { it.isNotBlank() } ?: ""
        })
    }

    /**
     * Reads true when the key was never written.
     */
    val needInstall: Boolean
        get() = SharedPreferencesUtils.getBoolean(
            NEEDINSTALL,
            true
        )
    var channelCode: String
        get() = SharedPreferencesUtils.getString(CHANNELCODE, "")
        set(channelCode) {
            SharedPreferencesUtils.commitString(CHANNELCODE, channelCode)
        }
    var channelParam: String
        get() = SharedPreferencesUtils.getString(CHANNELPARAM, "")
        set(channelParams) {
            SharedPreferencesUtils.commitString(CHANNELPARAM, channelParams)
        }

    private fun setChannelActive(channelActive: String) {
        SharedPreferencesUtils.commitString(CHANNELACTIVE, channelActive)
        // Clearing the memory cache makes the next getExternalChannel call re-read the value just
        // stored.
        jExtraChannelCode = null
        // At most one id is stored: a value containing "pid" never checks for "muid", and an id
        // that does not parse as a Long stores nothing.
        if (channelActive.contains("pid")) {
            GlobalUtils.channel2Map(channelActive)["pid"]?.toLongOrNull()?.let {
                SPUtils.commitLong(
                    H5PID, it
                )
            }
        }else if (channelActive.contains("muid")){
            GlobalUtils.channel2Map(channelActive)["muid"]?.toLongOrNull()?.let {
                SPUtils.commitLong(H5MUID,it)
            }

        }
    }

    private fun getChannelActive(): String {
        return SharedPreferencesUtils.getString(CHANNELACTIVE, "")
    }

    private var jExtraChannelCode: String? = null

    /**
     * 优先从内存中取，如果没有再从本地获取
     */
    fun getExternalChannel(): String {
        // A non-empty cached value is returned until saveWakeParams stores a new one. An
        // empty cache re-reads storage on every call.
        jExtraChannelCode?.takeIf { it.isNotEmpty() }?.let {
            return it
        }
        // Fallback order: active value, then channelParam, then channelCode, and finally an empty
        // string.
        var cacheChannelCode = getChannelActive()

        if (cacheChannelCode.isBlank()) {

            if (channelParam.isNotBlank()) {
                cacheChannelCode = channelParam
            } else if (channelCode.isNotBlank()) {
                cacheChannelCode = channelCode
            } else {
                cacheChannelCode = ""
            }
        }
        jExtraChannelCode = cacheChannelCode
        return jExtraChannelCode ?: ""
    }

    /**
     * Once this holds any non-null value, even an empty one, getInnerChannel returns it without a
     * lookup; only null triggers another lookup.
     */
    private var jAppChannelCode: String? = null
    fun getInnerChannel(): String? {
        jAppChannelCode?.let {
            return jAppChannelCode
        }
        // The router service is asked only when the metadata value is null or empty; if the route
        // does not resolve to an IMSAService, the result stays null.
        jAppChannelCode = AppHelper.getAppMetaData("INNER_CHANNEL")
        if (null == jAppChannelCode || jAppChannelCode!!.isEmpty()) {
            val msaService = ARouter.getInstance()
                .build("/msa_service/service/MSAService").navigation() as? IMSAService
            jAppChannelCode = msaService?.getHumeChannel()
        }
        return jAppChannelCode
    }

    fun getChannel(): String? {
        // When the external value is non-empty, the second getExternalChannel call is served from
        // its memory cache.
        return if (getExternalChannel().isNotEmpty()) getExternalChannel() else getInnerChannel()
    }

}
