/*
 * Serializable data class carrying one integer count, zero unless given.
 */
package com.bridedor.shiyu.bean

import java.io.Serializable

data class ContinueBean(
    var continueNum: Int = 0
) : Serializable
