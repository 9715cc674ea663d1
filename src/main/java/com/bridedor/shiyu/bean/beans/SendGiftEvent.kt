/*
 * Describes one gift sent from one user to another, with display and amount fields. getGenerateId
 * joins the sender, gift and receiver ids into a key that toString also prints.
 */
package com.bridedor.shiyu.bean.beans

class SendGiftEvent(
    var nickColor: String = "",
    var giftId: Int = -1,
    var cacheIt: Boolean = false,
    var count: Int = 0,
    var seconds: Int = 0,
    var toUserId: Long = -1L,
    var nickname: String = "",
    var giftPic: String = "",
    var userId: Long = -1L,
    var toNickname: String = "",
    var giftName: String = "",
    var headPic: String = "",
    var toHeadPic: String = "",
    var headFrame :String = "",
    var timeStr: String = "",
    var luckBeans: Int = 0,
    var luckAnima: String = "",
    var totalBeans: Int = -1,
    var level: Int = -1,
    var times :Int = 0,
    var upgrade :Boolean = false,
    var time :Long = 0L,
    var roomIds :Array<Long> = arrayOf(),
) {
    /**
     * Not a constructor parameter, so every new instance starts at 0.
     */
    var isMyself: Int = 0

    /**
     * Builds sender_gift_receiver; for example, userId 7, giftId 3 and toUserId 9 give "7_3_9".
     */
    fun getGenerateId() :String ="$userId"+"_"+"$giftId"+"_"+"$toUserId"

    override fun toString(): String {
        // Gives the key, then name, totalBeans, times and time, e.g. "7_3_9-Rose:100-2-0".
        return "${getGenerateId()}-$giftName:$totalBeans-$times-$time"
    }
}
