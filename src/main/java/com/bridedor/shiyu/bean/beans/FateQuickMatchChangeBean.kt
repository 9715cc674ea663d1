/*
 * Serializable update carrying the unreplied count and fate info as string key-value pairs.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable
import java.util.HashMap

class FateQuickMatchChangeBean(
    var noReplyNum: Int = 0,//未回复数量
    var fateInfo: HashMap<String, String> = hashMapOf()//命运信息
) : Serializable
