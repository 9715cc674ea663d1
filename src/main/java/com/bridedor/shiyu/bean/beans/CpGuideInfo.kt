/*
 * Pairs a list of anniversaries with an optional task.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * taskInfo defaults to null, so readers must handle its absence.
 */
data class CpGuideInfo(
        var anniversaryList: List<SingleAnniversary> = ArrayList(),
        var taskInfo: SingleCpTask? = null
) : Serializable
