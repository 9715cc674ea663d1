/*
 * Pairs a RedPacketMsg list with a canQuickVoice flag; not Serializable.
 */
package com.bridedor.shiyu.bean.beans

data class RedPacketListInfo(
        var redPacketList: List<RedPacketMsg> = ArrayList(),
        var canQuickVoice: Boolean = false
)
