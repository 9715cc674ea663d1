/*
 * Carries a mutable Int seeMaxCoverNum that defaults to -1 when it is omitted.
 */
package com.bridedor.shiyu.bean.events

class CanSeeMaxCountChangeEvent(
        var seeMaxCoverNum: Int = -1
)
