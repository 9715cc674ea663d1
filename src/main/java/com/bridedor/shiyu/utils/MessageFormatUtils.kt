/*
 * Reads JSON carried inside text messages and fills chat text views with system, cash and template
 * text.
 */
package com.bridedor.shiyu.utils

import android.widget.TextView
import com.bridedor.shiyu.bean.TplBean
import com.bridedor.shiyu.bean.beans.SysMsgContent
import com.bridedor.shiyu.widgets.draweetext.DraweeSpanTextView

/**
 * 系统 / 通知类消息的解析与显示。
 */
object MessageFormatUtils {

    /** 文本消息里的 JSON，解析失败为 null */
    fun <T> parseJsonFromTextMessage(clazz: Class<T>, text: String): T? =
        runCatching { JsonUtil.deserializeAsObject(text, clazz) }.getOrNull()

    /**
     * RongMessageUtils uses this for system-notice summaries; malformed or non-JSON text yields
     * null.
     */
    fun formatSysMsgContent(content: String): SysMsgContent? =
        parseJsonFromTextMessage(SysMsgContent::class.java, content)

    /** 聊天中的系统提示文字 */
    fun renderSysText01(textView: TextView, text: String) {
        textView.text = text
    }

    /** 已到账的积分 */
    fun renderCashText(textView: TextView, cash: String) {
        textView.text = "已获得 ${cash}积分"
    }

    /** 模板文本（带样式与点击） */
    fun renderImage(textView: DraweeSpanTextView, bean: TplBean) {
        // preProcess runs again on every render call, before the template text is drawn.
        textView.render(bean.preProcess())
    }
}
