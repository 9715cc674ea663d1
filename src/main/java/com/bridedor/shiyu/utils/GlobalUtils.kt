/*
 * Small shared helpers, most using the application context held by SharedPreferencesUtils. getKey
 * adds the current user id to a name, and the draft, auto-clock and beauty-setting keys go through
 * it, so each account has its own stored values. Parsing of message extras and URLs returns null
 * or an empty map on bad input instead of throwing.
 */
package com.bridedor.shiyu.utils

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.bridedor.shiyu.R
import com.bridedor.shiyu.bean.beans.RoomUserChatExtra
import com.bridedor.shiyu.helper.StringHelper
import io.rong.imlib.model.Message

/**
 * 通用小工具：颜色、资源、按用户区分的存储键、消息扩展字段等。
 */
object GlobalUtils {

    /**
     * Read again on every access instead of being cached here.
     */
    private val context: Context get() = SharedPreferencesUtils.app

    /** 解析 "#RRGGBB" / "#AARRGGBB"，空或格式错误时用 [defaultColorRes] */
    fun formatColor(color: String?, @ColorRes defaultColorRes: Int = R.color.black_333): Int {
        // The text is trimmed before parsing; a parse error is swallowed and the default color is
        // used.
        if (!color.isNullOrBlank()) {
            try {
                return Color.parseColor(color.trim())
            } catch (e: IllegalArgumentException) {
            }
        }
        return getColor(defaultColorRes)
    }

    fun getColor(@ColorRes res: Int): Int = ContextCompat.getColor(context, res)

    /**
     * !! throws if the resource cannot be loaded.
     */
    fun getDrawable(@DrawableRes res: Int): Drawable = ContextCompat.getDrawable(context, res)!!

    /** 服务端的陌生人标记用字符串 "True" / "False" */
    fun getStrangerString(stranger: Boolean): String = if (stranger) "True" else "False"

    /**
     * Only the exact string "True" gives true.
     */
    fun getStrangerBoolean(stranger: String): Boolean = stranger == "True"

    /** 给当前登录用户单独存的键 */
    fun getKey(name: String): String = "${name}_${SessionUtils.getUserId()}"

    /** 私聊 / 群聊草稿的键 */
    fun getDraftKey(targetId: String, isPrivate: Boolean): String =
        getKey("Draft_${if (isPrivate) "P" else "G"}_$targetId")

    /** 与某人当天自动打卡的键 */
    fun getAutoClockKey(targetId: String): String = getKey("AutoClock_$targetId")

    /** 特权表情名对应的图片地址 */
    fun getPrivilegeUrl(name: String): String = StringHelper.getOssImgUrl(name)

    /** 在消息 extra（JSON）里加一个字段，返回新的 Map */
    fun addExtra(extra: String?, key: String, value: Any?): MutableMap<String, Any?> {
        val map = HashMap<String, Any?>()
        // A null or unparseable extra starts from an empty map, and the new key replaces any
        // existing value.
        runCatching { JsonUtil.toJsonMap(extra) }.getOrNull()?.let { map.putAll(it) }
        map[key] = value
        return map
    }

    /** 消息内容 extra 里带的发送者信息 */
    fun getMessageUser(message: Message): RoomUserChatExtra? =
        runCatching {
            // A null extra or bad JSON gives null.
            JsonUtil.deserializeAsObject(message.content?.extra, RoomUserChatExtra::class.java)
        }.getOrNull()

    /** url 的 query 参数 */
    fun getParam(url: String?): Map<String, String> {
        val map = HashMap<String, String>()
        if (url.isNullOrEmpty()) return map
        val uri = Uri.parse(url)
        // Opaque URIs throw on queryParameterNames, so they leave the map empty; a parameter with
        // no value maps to "".
        runCatching {
            for (name in uri.queryParameterNames) {
                map[name] = uri.getQueryParameter(name) ?: ""
            }
        }
        return map
    }

    /** 渠道参数 "pid=1&muid=2" 拆成 Map */
    fun channel2Map(channel: String): Map<String, String> {
        val map = HashMap<String, String>()
        // "pid=1&muid=2" gives pid→1 and muid→2. ';' and ',' also separate pairs, a pair with no
        // '=' or starting with '=' is skipped, and a later duplicate key overwrites an earlier
        // one.
        channel.split('&', ';', ',').forEach { pair ->
            val i = pair.indexOf('=')
            if (i > 0) map[pair.substring(0, i).trim()] = pair.substring(i + 1).trim()
        }
        return map
    }

    /** 美型参数（JSON 浮点数组），未保存过时为 null */
    fun getBeautySetting(): FloatArray? {
        // Stored per user through getKey.
        val json = SPUtils.getString(getKey("BEAUTY_SETTING"), "")
        return JsonUtil.deserializeAsObject(json, FloatArray::class.java)
    }

    fun copyToSharePlate(context: Context, text: String, toast: String) {
        val cm = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // "text" is only the clip's label; the copied content is text.
        cm.setPrimaryClip(ClipData.newPlainText("text", text))
        ToastUtils.show(toast)
    }

    /** 打开其他 App，未安装时提示 */
    fun openOtherApp(packageName: String, activity: Activity) {
        // Null when the package has no launchable activity.
        val intent = activity.packageManager.getLaunchIntentForPackage(packageName)
        if (intent == null) {
            ToastUtils.show("未安装该应用")
        } else {
            activity.startActivity(intent)
        }
    }
}
