/*
 * Function object that returns the stored count minus its argument; for example, a count of 10
 * given 3 returns 7.
 */
package com.bridedor.shiyu.viewmodel

class FateCountDiff(private val count: Long) : (Long) -> Long {
    override fun invoke(t: Long): Long = count - t
}
