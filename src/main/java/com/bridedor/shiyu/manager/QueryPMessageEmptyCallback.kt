/*
 * A singleton (Int) -> Unit that ignores its argument, for places that need a count callback but
 * have no use for the result.
 */
package com.bridedor.shiyu.manager

object QueryPMessageEmptyCallback : (Int) -> Unit {
    override fun invoke(p1: Int) {
    }
}
