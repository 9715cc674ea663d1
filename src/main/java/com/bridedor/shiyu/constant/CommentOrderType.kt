/*
 * Comment sort orders, by heat or by time, as strings equal to their names.
 */
package com.bridedor.shiyu.constant

object CommentOrderType {
    const val Heat = "Heat"
    const val Time = "Time"
}
