/*
 * A Throwable callback that discards the error without any action.
 */
package com.bridedor.shiyu.ui.test

internal object TestActivityInitViews29Error : (Throwable) -> Unit{
    override fun invoke(p1: Throwable) {
    }
}
