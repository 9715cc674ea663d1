/*
 * Equality and hashing use only programId, so participants with the same programId but a different
 * score or status count as one entry in sets and maps.
 */
package com.bridedor.shiyu.bean.beans

/**
 * @ClassName Participator
 * @Description PK会话参与者信息
 */
class Participator(var anchorId: Int = 0, var nickname: String = "", var headPic: String = "", var giftPic: String? = null, var status: String = "", var programId: Long = 0L, var score: Int = 0) {
    override fun hashCode(): Int {
        return programId.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (other is Participator) {
            return programId == (other.programId)
        }

        return super.equals(other)

    }
}
