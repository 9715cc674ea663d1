/*
 * Holds capitalized boolean strings equal to BusiConstant.True and False; lowercase "true" would
 * not match them by equals.
 */
package com.bridedor.shiyu.constant

object BooleanType {
    const val TRUE = "True"
    const val FALSE = "False"
}
