/*
 * All fields are nullable and start as null, so callers must check each one.
 */
package com.bridedor.shiyu.bean.beans

class JoinFansResult {
    var salvationInfo: PkMicSalvationStartInfo? = null
    var isFree: Boolean? = null
    var price: Long? = null
}
