/*
 * Three auth states as strings; Wait matches TaskStatus.Wait by value.
 */
package com.bridedor.shiyu.constant

object TagPicAuthStatus {
    const val Wait = "Wait"
    const val Reject = "Reject"
    const val Pass = "Pass"
}
