/*
 * Describes an animated expression message by name and image address, plus a local played flag. It
 * implements Serializable, so it can go through Java serialization.
 */
package com.bridedor.shiyu.bean.message

import java.io.Serializable

/**
 *
 * 表情动画消息
 * */
data class ExpressionAnimationBean(
    var name: String = "",//表情名字
    var result: String = "",//动图网络地址
    var played: Boolean = false,//本地用来实时判定是否播放过
) : Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ExpressionAnimationBean) return false
        if (name != other.name) return false
        if (result != other.result) return false
        // Because played takes part in equality, marking a bean as played makes it unequal to an
        // otherwise identical unplayed copy.
        if (played != other.played) return false
        return true
    }

    override fun hashCode(): Int {
        // Named result1 so it does not shadow the result property read on the next line.
        var result1 = name.hashCode()
        result1 = 31 * result1 + result.hashCode()
        result1 = 31 * result1 + (if (played) 1 else 0)
        return result1
    }

    override fun toString(): String {
        return "ExpressionAnimationBean(name=$name, result=$result, played=$played)"
    }
}
