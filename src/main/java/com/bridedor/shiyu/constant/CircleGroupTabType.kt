/*
 * Circle group tab keys, one for followed content and one for recommended content.
 */
package com.bridedor.shiyu.constant

object CircleGroupTabType {
    const val Follow = "Follow"
    const val Recom = "Recom"
}
