/*
 * Mutable, serializable ranking row whose equals and hashCode both use only userId. Sets and map
 * keys therefore treat two rows with the same userId as one entry, even when their score, levels
 * or pictures differ.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

class RankingsResult : Serializable {
    override fun equals(other: Any?): Boolean {
        return other is RankingsResult && userId == other.userId
    }

    override fun hashCode(): Int {
        return userId.hashCode()
    }

    var userId: Long = 0
    var score: Long = 0
    var royalLevel: Int = 0
    var userLevel: Int = 0
    var nickname: String = ""
    var headPic: String = ""
    var badgesPic: MutableList<String> = arrayListOf()
    var royalPic: String = ""
    var headFrame: String = ""
    var nickcolor: String = ""
}
