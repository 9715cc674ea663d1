/*
 * String identifiers for weekly activity types; the values mix lower-case and capitalised
 * spellings.
 */
package com.bridedor.shiyu.constant

object WeekType {
    const val WEEK = "week"
    const val HEADLINE = "Headline"
    const val DrawAct = "DrawAct"
    const val REDPACKET = "RedPacket"
    const val HOTRANGE = "HotRange"
    const val RESCUE = "Rescue"
}
