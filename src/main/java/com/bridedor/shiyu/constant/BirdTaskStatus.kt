/*
 * Holds three task status codes, compared as exact, case-sensitive strings.
 */
package com.bridedor.shiyu.constant

object BirdTaskStatus {
    const val NotReceive = "NotReceive"
    const val Received = "Received"
    const val NotFinish = "NotFinish"
}
