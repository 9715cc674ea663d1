/*
 * Stores a server text template whose placeholders are replaced from textParams. Its styles arrive
 * as a JSON string and are parsed into styleParamMap. preProcess fills both styleParamMap and
 * realTxt at most once each, so calling it again keeps earlier results.
 */
package com.bridedor.shiyu.bean

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference
import com.bridedor.shiyu.bean.beans.SingleTipsTouch
import com.bridedor.shiyu.bean.beans.TplBeanExtraContext
import java.io.Serializable

/**
 * 后台模板文本：textTpl 中的占位符（如 "${touchText}"）由 textParams 替换，样式在 textStyles（JSON）里，
 * preProcess() 解析后放入 styleParamMap。context 不参与 Java 序列化。
 */
open class TplBean : Serializable {
    var textTpl: String = ""
    var textParams: HashMap<String, String> = HashMap()
    var textStyles: String = ""
    var styleParamMap: HashMap<String, StyleParam> = HashMap()
    var textTouch: String? = null
    var touchValue: String = ""
    var touchList: List<SingleTipsTouch> = ArrayList()
    var showType: String = ""
    var realTxt: String = ""
    var tipsself: String = ""
    var friendId: Long = 0L
    @Transient
    var context: TplBeanExtraContext? = null

    /**
     * 解析 textStyles 为 styleParamMap，并用 textParams 替换占位符得到 realTxt；返回自身。
     */
    fun preProcess(): TplBean {
        // This skips parsing when the map is already filled or there is no style JSON; a null
        // parse result becomes an empty map.
        if (styleParamMap.isEmpty() && textStyles.isNotBlank()) {
            styleParamMap = JSON.parseObject(textStyles, object : TypeReference<HashMap<String, StyleParam>>() {}) ?: HashMap()
        }
        if (realTxt.isEmpty()) {
            // Each key is a whole placeholder replaced literally, for example textTpl "x${n}" with
            // {"${n}":"5"} gives "x5". HashMap order is unspecified, so keys that overlap can
            // yield different text.
            realTxt = textParams.entries.fold(textTpl) { text, (key, value) -> text.replace(key, value) }
        }
        return this
    }
}
