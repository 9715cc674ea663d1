/*
 * Whether two users have met: not yet, waiting, or met.
 */
package com.bridedor.shiyu.constant

object MeetStatus {

    // 未见过：Not
    const val Not = "Not"
    // 等待中：Wait
    const val Wait = "Wait"
    // 已见过：Meet
    const val Meet = "Meet"
}
