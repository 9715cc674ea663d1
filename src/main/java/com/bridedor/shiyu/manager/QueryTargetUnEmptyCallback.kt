/*
 * A singleton (Int) -> Unit that ignores its argument, for places where the count callback's
 * result is not used.
 */
package com.bridedor.shiyu.manager

object QueryTargetUnEmptyCallback: (Int) -> Unit {
    override fun invoke(p1: Int) {
    }
}
