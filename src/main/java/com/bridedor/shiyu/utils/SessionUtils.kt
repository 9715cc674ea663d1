/*
 * Keeps the logged-in user's Session as JSON under one key in the private "session" preferences
 * file, with a memory copy loaded on first read. Every getter goes through getCurrentSession and
 * falls back to 0, "" or false when there is no session. Setters go through update, which edits
 * the cached Session and writes it back whole. The same file holds loose keys for vip, ad and log
 * switches, so clearSession wipes those too. channelId and ADuuid live only in memory.
 */
package com.bridedor.shiyu.utils

import android.content.Context
import android.content.SharedPreferences
import com.bridedor.shiyu.basic.GlobalConfigResult
import com.bridedor.shiyu.database.table.Session

/**
 * 当前登录会话（sessionId、用户 id、是否完成注册等），保存在 SharedPreferences 中，重启后仍在。
 * 登录成功后由登录流程调用 saveSession；退出或会话失效时 clearSession。
 * 多数字段既以 getXxx() 也以属性的写法被调用，属性的 JVM 名另取以免冲突。
 */
object SessionUtils {

    private val sp: SharedPreferences by lazy {
        SharedPreferencesUtils.app.getSharedPreferences("session", Context.MODE_PRIVATE)
    }

    private var session: Session? = null

    fun getCurrentSession(): Session? {
        // A missing key yields null, so the cache stays empty and the file is re-read on each call
        // until a session is saved.
        if (session == null) {
            session = JsonUtil.deserializeAsObject(sp.getString("session", null), Session::class.java)
        }
        return session
    }

    /** 登录 / 注册成功后保存会话 */
    fun saveSession(newSession: Session) {
        session = newSession
        // The memory copy is replaced before the synchronous commit.
        sp.edit().putString("session", JsonUtil.serializeAsString(newSession)).commit()
    }

    fun clearSession() {
        session = null
        // clear removes every key in the file, not only the session JSON.
        sp.edit().clear().commit()
    }

    private fun update(block: Session.() -> Unit) {
        // With no saved session a setter starts from a blank Session, so calling one before login
        // creates a partial session.
        val s = getCurrentSession() ?: Session()
        s.block()
        saveSession(s)
    }

    /**
     * Loose keys sit beside the session JSON in the same file and read as "" when absent.
     */
    private fun str(key: String): String = sp.getString(key, "") ?: ""

    private fun putStr(key: String, value: String) {
        sp.edit().putString(key, value).commit()
    }

    fun getUserId(): Long = getCurrentSession()?.userId ?: 0L
    val userId: Long @JvmName("userIdValue") get() = getUserId()

    fun getSessionId(): String = getCurrentSession()?.sessionId ?: ""
    val sessionId: String @JvmName("sessionIdValue") get() = getSessionId()

    fun getRegComplete(): Boolean = getCurrentSession()?.regComplete ?: false
    val regComplete: Boolean @JvmName("regCompleteValue") get() = getRegComplete()

    fun getSex(): String = getCurrentSession()?.sex ?: ""
    val sex: String @JvmName("sexValue") get() = getSex()

    /**
     * Exact, case-sensitive match on "Male".
     */
    fun isMale(): Boolean = getSex() == "Male"
    val isMale: Boolean @JvmName("isMaleValue") get() = isMale()

    fun getNickName(): String = getCurrentSession()?.nickname ?: ""
    val nickName: String @JvmName("nickNameValue") get() = getNickName()

    fun getHeaderPic(): String = getCurrentSession()?.headPic ?: ""
    val headerPic: String @JvmName("headerPicValue") get() = getHeaderPic()
    val headPic: String get() = getHeaderPic()
    fun setHeaderPic(headPic: String) = update { this.headPic = headPic }

    fun getUserType(): String = getCurrentSession()?.userType ?: ""
    val userType: String @JvmName("userTypeValue") get() = getUserType()
    fun setUserType(userType: String) = update { this.userType = userType }

    /**
     * The Session field is HeadFrame with a capital H; the accessors keep the lower-case name.
     */
    fun getHeadFrame(): String = getCurrentSession()?.HeadFrame ?: ""
    val headFrame: String @JvmName("headFrameValue") get() = getHeadFrame()
    fun setHeadFrame(headFrame: String) = update { HeadFrame = headFrame }

    fun setRongImToken(imToken: String) = update { this.imToken = imToken }

    val age: Int get() = getCurrentSession()?.age ?: 0
    val city: String get() = getCurrentSession()?.city ?: ""

    /** vipType，空串表示非会员 */
    fun setVip(vipType: String) = putStr("vipType", vipType)
    /**
     * Any non-empty vipType counts as vip.
     */
    fun isVip(): Boolean = str("vipType").isNotEmpty()
    val isVip: Boolean @JvmName("isVipValue") get() = isVip()

    /** 当前通话的频道 */
    var channelId: String = ""
        /**
         * Held only in memory, so it is empty again after the process restarts.
         */
        @JvmName("channelIdValue") get
    fun getChannelId(): String = channelId

    /** 激励视频广告位 */
    var adsCodeId: String
        /**
         * Backed by the adsCodeId preference; MediationRewardVideo skips its request while this is
         * empty.
         */
        @JvmName("adsCodeIdValue") get() = str("adsCodeId")
        @JvmName("adsCodeIdSet") set(value) = putStr("adsCodeId", value)
    fun getAdsCodeId(): String = adsCodeId
    fun setAdsCodeId(codeId: String) {
        adsCodeId = codeId
    }

    /**
     * Returns the csjAppId value saved by saveGlobalConfig.
     */
    fun getAdsAppidStyle(): String = str("adsAppId")

    /** 激励视频回调的 uuid */
    var ADuuid: String = ""

    /** 服务端下发的日志开关："True" 时记录通话日志 */
    val logOpen: String get() = str("openLog")

    /**
     * Stays false until saveGlobalConfig has run.
     */
    fun getUpLoadLog(): Boolean = sp.getBoolean("upLoadLog", false)

    /** 保存服务端全局配置里与本用户相关的开关 */
    fun saveGlobalConfig(config: GlobalConfigResult) {
        // All three switches go in one synchronous commit; a null openLog or csjAppId removes that
        // key instead of storing a value.
        sp.edit().putString("openLog", config.openLog).putString("adsAppId", config.csjAppId)
            .putBoolean("upLoadLog", config.upLoadLog).commit()
    }
}
