/*
 * Serializable record of award content, rate, beans and configId, all empty or zero by default.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

data class FlipCardExplainItemInfo(
    var awardContent: String = "",
    var rate: Long = 0L,
    var beans: Long = 0L,
    var configId: Int = 0
) : Serializable {
    /**
     * Equality and hashing use configId alone, so items with configId 3 but different rate or
     * beans are equal and collapse in sets.
     */
    override fun equals(other: Any?): Boolean {
        return other is FlipCardExplainItemInfo && other.configId == this.configId

    }

    override fun hashCode(): Int {
        return configId.hashCode()
    }
}
