/*
 * An open Serializable base that holds a programId defaulting to 0 for subclasses.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * 主播基础信息
 */
open class AnchorBasicInfo : Serializable {
    var programId: Long = 0
}
