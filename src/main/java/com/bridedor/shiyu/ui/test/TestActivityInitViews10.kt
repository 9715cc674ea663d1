/*
 * A View callback whose invoke ignores the view and does nothing.
 */
package com.bridedor.shiyu.ui.test

import android.view.View

internal object TestActivityInitViews10: (View) -> Unit {
    override fun invoke(it: View) {
    }
}
