/*
 * Carries a Long count of prize beans and a list of AwardGood prizes.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * Declared open rather than data, so it can be subclassed.
 */
open class EggHitSumResult(
        var prizeBeans: Long = 0L,
        var prizeList: List<AwardGood> = listOf()
) : Serializable
