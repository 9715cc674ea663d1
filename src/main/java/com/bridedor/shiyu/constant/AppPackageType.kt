/*
 * Holds the two-letter code for each of two app packages.
 */
package com.bridedor.shiyu.constant

object AppPackageType {
    const val BENAI = "BA"
    const val YELIAO = "SY"
}
