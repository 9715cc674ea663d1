/*
 * Small string helpers: completing relative media paths with the OSS domain, number formats for
 * counts, coins and unread badges, padding to center a number, UUIDs without dashes, text fit for
 * request headers, and URL query lookups.
 */
package com.bridedor.shiyu.helper

import android.net.Uri
import java.text.DecimalFormat
import java.util.UUID

/**
 * 字符串工具：OSS 地址补全、数字格式化等。
 */
object StringHelper {

    /** 服务端只返回相对路径的图片 / 音视频所在的 OSS 域名 */
    private const val OSS_DOMAIN = "https://oss.chatapp.example/"

    fun isEmpty(str: String?): Boolean = str.isNullOrEmpty()

    /**
     * "/img/a.png" becomes the domain followed by "img/a.png"; a full http or https address is
     * returned unchanged; null or empty gives "".
     */
    private fun ossUrl(path: String?): String = when {
        path.isNullOrEmpty() -> ""
        path.startsWith("http://") || path.startsWith("https://") -> path
        else -> OSS_DOMAIN + path.trimStart('/')
    }

    /**
     * Images, video and audio all follow the same domain rule.
     */
    fun getOssImgUrl(path: String?): String = ossUrl(path)

    fun getOssVideoUrl(path: String?): String = ossUrl(path)

    fun getOssAudioUrl(path: String?): String = ossUrl(path)

    /** 计数：一万以上显示为 "1.2w" */
    fun formatNum(num: Long): String =
        if (num < 10000) num.toString() else DecimalFormat("0.#").format(num / 10000.0) + "w"

    /** 千分位："12,345" */
    fun formatNumber(num: Int): String = DecimalFormat("#,###").format(num)

    /** 金币数：一万以上显示为 "1.2万" */
    fun formatUserScore(score: Long): String =
        if (score < 10000) score.toString() else DecimalFormat("0.#").format(score / 10000.0) + "万"

    /** 未读数：超过 99 显示 "99+" */
    fun formatMessageCount(count: Int): String = if (count > 99) "99+" else count.toString()

    /** 数字两侧补空格到 [length] 位，使其居中 */
    fun paddingNumberWithEmptyCharEven(num: Int, length: Int): String {
        val s = num.toString()
        // With num 7 and length 4, pad is 3: one space before and two after, giving " 7  "; the
        // odd space goes on the right.
        val pad = length - s.length
        // A number as long as length, or longer, is returned without padding.
        if (pad <= 0) return s
        return " ".repeat(pad / 2) + s + " ".repeat(pad - pad / 2)
    }

    /** 不带 "-" 的 UUID */
    fun uuid2(): String = UUID.randomUUID().toString().replace("-", "")

    /** 请求头只能放可见 ASCII，去掉其余字符 */
    fun getValidUA(str: String?): String = str.orEmpty().filter { it in ' '..'~' }

    /**
     * Parse or lookup failures, such as a URI that is not hierarchical, give null, as does a
     * missing key.
     */
    fun getQueryString(url: String, key: String): String? =
        runCatching { Uri.parse(url).getQueryParameter(key) }.getOrNull()
}
