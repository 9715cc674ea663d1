/*
 * Receives a Long, ignores it, and starts the activity's animation.
 */
package com.bridedor.shiyu.ui.test

internal class TestActivityInitViews29Animate(private val activity: TestActivity) : (Long) -> Unit {
    override fun invoke(value: Long) {
        activity.startAnimation()
    }
}
