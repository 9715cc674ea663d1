/*
 * Serializable value record of three strings; as a data class, it compares by content.
 */
package com.bridedor.shiyu.bean

import java.io.Serializable

data class HQVoiceListenedRecord(var sentTime:String = "", var senderUserId:String="",var targetId:String=""):Serializable
