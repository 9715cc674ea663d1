/*
 * Task states Wait, Finish and Expired, stored as strings equal to their names.
 */
package com.bridedor.shiyu.constant

object TaskStatus {

    const val Wait = "Wait"

    const val Finish = "Finish"

    const val Expired = "Expired"
}
